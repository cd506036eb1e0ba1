package app.groups.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class GroupParticipantAdapter(
    context: Context, private val fragmentManager: FragmentManager, values: Array<UserItem>,
) : ArrayAdapter<UserItem>(context, -1, values) {
    /**
     * Rows are always PersonView. A recycled view of another type would throw on the cast.
     * Listeners are reset on each bind, so reused rows never keep the old user.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // Get the data item for this position
        val item = getItem(position)!!
        // Check if an existing view is being reused, otherwise create a new one
        val personView = if (view == null) {
            // The adapter context must be a FragmentActivity, or this cast throws.
            PersonView(context as FragmentActivity)
        } else {
            view as PersonView
        }
        // Populate the data into the template view using the data object
        personView.bind(item.user, item.userTitle)
        // Reuses the same mail and profile actions as PersonClickHandler and UserClickHandler.
        personView.setOnMailClickListener {
            AppUiUtils.sendMailToUser(
                personView.context, fragmentManager, it!!
            )
        }
        personView.setOnPersonClickListener {
            val userDisplayFragment = UserDisplayFragment()
            userDisplayFragment.arguments = BundleBuilder.build(
                "USER_ID" to it!!.userId
            )
            AppUiUtils.showFragment(userDisplayFragment, fragmentManager)
        }
        
        // Sets the horizontal padding to 8dp in pixels
        val paddingPX = personView.context.resources.getDimensionPixelSize(R.dimen.dp8)
        // Only the left and right padding change, so the vertical padding of the view is kept.
        personView.setPadding(
            paddingPX, personView.paddingTop, paddingPX, personView.paddingBottom
        )
        return personView
    }
}
