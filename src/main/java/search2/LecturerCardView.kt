/*
 * A card that binds a student search result into a PersonView. Mail and person click listeners are
 * attached only when a fragment manager is given and the row is not from the search bar. The
 * selectable background is applied in every case. The overridden setOnClickListener sends clicks
 * from both the card and the person view to one listener.
 */
package search2

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import search.StudentSearchResult

class LecturerCardView(context: Context) : RelativeLayout(context, null, 0) {
    val personView: PersonView
    val cardView: CardView

    init {
        LayoutInflater.from(context).inflate(R.layout.user_card_view, this)
        personView = findViewById(R.id.personView)
        cardView = findViewById(R.id.cardViewLecturer)
    }

    fun bindStudent(student: StudentSearchResult, activity: FragmentManager?, fromSearchBar: Boolean) {
        personView.bind(student.model)

        // Unlike the employee card, search-bar mode does not hide the mail icon here; it only
        // attaches no listeners.
        if (activity != null && !fromSearchBar) {
            personView.setOnMailClickListener {
                AppUiUtils.sendMailToUser(personView.context, activity, it)
            }
            personView.setOnPersonClickListener {
                // The user display opens only for a person with a user id.
                if (it.userId != null) {
                    UserDisplayFragment().apply {
                        arguments = BundleBuilder.bundleOf("USER_ID" to it.userId)
                    }.also { fragment -> AppUiUtils.addFragment(fragment, activity) }
                }
            }
        }

        // This runs in both modes, after the listeners are set.
        AppUiUtils.setSelectableBackground(this, this.context, true)
    }

    /**
     * This replaces the person click listener set by bindStudent, and bindStudent replaces this
     * one in turn, so the later call wins.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        cardView.setOnClickListener(listener)
        personView.setOnPersonClickListener { listener?.onClick(personView) }
    }

    fun setCardBackgroundColor(color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    fun setCustomContentDescription(description: String?) {
        cardView.contentDescription = description
    }

    fun setTextColor(color: Int) {
        personView.setTextColor(color)
    }
}
