/*
 * Shows a user's initials on a colored circle, together with the name, title and photo, and opens
 * that user's details when tapped. bind fills the views only when a user and an owner are given,
 * and picks a fallback title when needed. It then starts a photo load through a Picasso instance
 * shared by every UserInfoView and installs the click handler. The avatarLoaded flag limits each
 * view to one photo request.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.Picasso
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import app.calendar4.AppUiUtils
import app.view.ViewHelper
import app.calendar2.BundleBuilder
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class UserInfoView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    companion object {
        /**
         * The loader is built lazily on first use and kept in the companion object. Building it
         * from the application context means it holds no activity.
         */
        private var loader: Picasso? = null

        private fun sharedLoader(appContext: Context): Picasso =
            loader ?: Picasso.Builder(appContext).build().also { loader = it }
    }

    private val textViewAvatar: TextView
    private val photoView: CircleImageView
    private val nameView: TextView
    private val titleView: TextView
    private var avatarLoaded = false
    private val avatarBackground: GradientDrawable

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_dashboard_userinfoview, this)
        textViewAvatar = findViewById(R.id.textViewAvatar)
        photoView = findViewById(R.id.circleImageViewUserPhoto)
        nameView = findViewById(R.id.textViewUserName)
        titleView = findViewById(R.id.textViewUserTitle)
        // The cast requires the avatar view's background in the layout to be a GradientDrawable,
        // whose fill color is reset for each user.
        avatarBackground = textViewAvatar.background as GradientDrawable
        AppUiUtils.setSelectableBackground(this, context, true)
    }

    fun bind(user: UserModel?, owner: FragmentManager?) =
        this.apply {
            // With a null user or owner, the call changes nothing and still returns the view.
            if (context != null && user != null && owner != null) {
                avatarBackground.setColor(
                    ViewHelper.parseUserColor(user.userId, context)
                )
                textViewAvatar.text = user.initials

                var title = user.titles?.fullTitles ?: ""
                nameView.text = user.fullName

                // An empty or missing full title falls back to the male or female student string,
                // chosen by isMale.
                if (title.isEmpty()) {
                    title = if (user.isMale) resources.getString(R.string.fragment_student_male)
                    else resources.getString(R.string.fragment_student_female)
                }

                titleView.text = title

                val photoUrl = user.photos?.photo100x100
                if (photoUrl != null && photoUrl.isNotEmpty()) {
                    // Once a load has started, later binds skip the photo even if the URL differs.
                    if (!avatarLoaded) {
                        val loaderContext = context ?: throw IllegalArgumentException("Context must not be null.")
                        val applicationContext = loaderContext.applicationContext
                        // One image loader, assembled on the application context, is shared by all loads
                        val request = sharedLoader(applicationContext).load(photoUrl)
                        // The photo is scaled to 75 by 75 pixels, with the fade-in turned off and
                        // no callback.
                        request.resize(75, 75)
                        request.noFade()
                        request.into(photoView, null)
                        avatarLoaded = true
                    }
                }

                // Each bind replaces the listener. A tap shows a UserDisplayFragment that carries
                // the user id under USER_ID, through the given FragmentManager.
                setOnClickListener {
                    AppUiUtils.showFragment(UserDisplayFragment().apply { arguments = BundleBuilder.build("USER_ID" to user.userId) }, owner)
                }
            }


        }
}
