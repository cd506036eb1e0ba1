/*
 * A row for one UserModel that shows an avatar, a formatted name, a title line and a mail button.
 * bind stores the user and fills every part. It loads a remote photo through one Picasso shared by
 * all instances, or draws a colored initials badge when there is no usable photo. The title comes
 * from the first source that is set: the explicit argument, the user's full titles, or a gendered
 * student label. The mail and person click handlers are attached to the inner views through
 * dispatcher objects that receive this view.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.squareup.picasso.Picasso

import databinding.PersonViewBinding

import app.ui.common.ActionClickListener

import app.view.ViewHelper

import listeners.ViewClickDispatcher

import logging.StringUtils

import app.model.academic.UserModel

import app.calendar4.GenderedStringRes

import pl.edu.aps.mobilny.R

class PersonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

    private val binding: PersonViewBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.person_item_view, this, false)
        addView(root)
        binding = PersonViewBinding.bind(root)
    }

    /**
     * This delegates to the mail button's visibility and relies on the init block having already
     * assigned binding.
     */
    var isUserMailVisible by binding.imageButtonUserMail::isVisible

    var user: UserModel? = null

    fun setOnMailClickListener(listener: (UserModel) -> Unit) {
        binding.imageButtonUserMail.setOnClickListener(ViewClickDispatcher(listener, this, 0))
    }

    fun setOnPersonClickListener(listener: (UserModel) -> Unit) {
        // This is set on the inflated root, because this container holds that root and the root
        // would take the touches.
        binding.root.setOnClickListener(ActionClickListener(listener, this, 1))
    }

    fun setTextColor(color: Int) {
        listOf(
            binding.textViewUserName,
            binding.textViewUserTitle
        ).forEach { it.setTextColor(color) }
    }

    fun bind(user: UserModel, userTitle: String? = null, swapOrder: Boolean = false) {
        this.user = user
        // A missing photos object or a missing photo URL also counts as the default image, as does
        // a URL starting with "blank-".
        val isDefaultImage = user.photos?.photo50x50?.startsWith("blank-") ?: true

        if (!isDefaultImage) {
            sharedPicasso(context.applicationContext)
                .load(user.photos!!.photo50x50 ?: "")
                .noFade()
                .resize(40, 40)
                .into(binding.circleImageViewUser)
            binding.circleImageViewUser.isVisible = true
            binding.textViewAvatar.isVisible = false
        } else {
            (binding.textViewAvatar.background as GradientDrawable)
                    .setColor(ViewHelper.parseUserColor(user.userId, context))
            binding.textViewAvatar.text = user.initials
            // INVISIBLE, unlike the GONE used in the photo branch, keeps the image's space in the
            // layout.
            binding.circleImageViewUser.isInvisible = true
            binding.textViewAvatar.isInvisible = false
        }
        binding.imageButtonUserMail.isVisible = user.hasEmail

        // Null parts are dropped before joining. With last name L and first name F the result is
        // "L F", and with swapOrder it is "F L".
        binding.textViewUserName.text = listOfNotNull(user.lastName, user.firstName).let {
            if (swapOrder) it.reversed() else it
        }.joinToString(" ")

        // A non-student with no titles and no userTitle ends with null, which clears text left
        // over from an earlier bind.
        binding.textViewUserTitle.text = userTitle ?:
                                         user.titles?.fullTitles ?:
                                         if (user.isStudent) if (user.studentNumber?.isNotBlank() == true) {
            StringUtils.formatGenderedString(context, user, STUDENT_LABELS_WITH_NUMBER, user.studentNumber)
        } else {
            StringUtils.genderedString(context, user, STUDENT_LABELS)
        } else {
            null
        }
    }

    companion object {
        private val STUDENT_LABELS = GenderedStringRes(
            R.string.student_male,
            R.string.student_female
        )

        private val STUDENT_LABELS_WITH_NUMBER = GenderedStringRes(
            R.string.student_male_with_number,
            R.string.student_female_with_number
        )

        private var picasso: Picasso? = null

        /**
         * The instance is built once, lazily, from the application context, so the cached object
         * does not hold an Activity. Locking the companion stops two first calls from building two
         * instances.
         */
        private fun sharedPicasso(applicationContext: Context): Picasso = synchronized(this) {
            picasso ?: Picasso.Builder(applicationContext).build().also { picasso = it }
        }
    }
}
