/*
 * A card for an employee search result. bindEmployee fills the person view and the first
 * employment position's faculty and position text. Outside the search bar, it also wires clicks
 * that open the user display, send mail and open the position. Inside the search bar, it only
 * hides the mail icon. The overridden setOnClickListener sends clicks from both the card and the
 * person view to one listener.
 */
package search2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import app.attendance.getEmploymentPositionClickListener
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import search.EmployeeSearchResult
import logging.StringUtils

class EmployeeCardView(context: Context) : RelativeLayout(context, null, 0) {
    val personView: PersonView
    val primaryView: TextView
    val secondaryView: TextView
    val cardView: CardView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_employee_card, this, true)
        personView = findViewById(R.id.personView)
        primaryView = findViewById(R.id.textViewPrimary)
        secondaryView = findViewById(R.id.textViewSecondary)
        cardView = findViewById(R.id.cardViewEmployee)
    }

    fun bindEmployee(employee: EmployeeSearchResult, activity: FragmentManager?, fromSearchBar: Boolean) {
        personView.bind(employee.model)

        // Only the first employment position is shown, and with no positions both text views are
        // hidden.
        val firstPosition = employee.model.employmentPositions.firstOrNull()
        primaryView.visibility = if (firstPosition != null) View.VISIBLE else View.GONE
        primaryView.text = StringUtils.localize(firstPosition?.faculty)
        secondaryView.visibility = if (firstPosition != null) View.VISIBLE else View.GONE
        secondaryView.text = StringUtils.localize(firstPosition?.position)

        // Search-bar rows get no listeners from this method.
        if (!fromSearchBar) {
            personView.setOnPersonClickListener {
                // Navigation happens only when the clicked person carries a user id.
                if (it.userId != null) {
                    UserDisplayFragment().apply {
                        arguments = BundleBuilder.bundleOf("USER_ID" to it.userId)
                    }.also { fragment -> AppUiUtils.addFragment(fragment, activity) }
                }
            }
            personView.setOnMailClickListener {
                // Mail is sent only when a fragment manager was supplied, and otherwise the click
                // does nothing.
                if (activity != null) {
                    AppUiUtils.sendMailToUser(context, activity, it)
                }
            }
            // This listener is built from the first position and the manager even when either is
            // null.
            primaryView.setOnClickListener(
                getEmploymentPositionClickListener(
                    firstPosition,
                    activity,
                )
            )
            AppUiUtils.setSelectableBackground(this, context, true)
        } else {
            personView.isUserMailVisible = false
        }
    }

    /**
     * This replaces any person click listener set by bindEmployee, and bindEmployee replaces this
     * one in turn, so the later call wins.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        cardView.setOnClickListener(listener)
        personView.setOnPersonClickListener { listener?.onClick(personView) }
    }

    fun setTextColor(color: Int) {
        // Both text views and the person view take the same colour.
        for (tv in listOf(primaryView, secondaryView)) {
            tv.setTextColor(color)
        }
        personView.setTextColor(color)
    }

    fun setCardBackgroundColor(color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    fun setCustomContentDescription(description: String?) {
        cardView.contentDescription = description
    }
}
