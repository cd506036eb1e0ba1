/*
 * Binds one filter view. The view is marked selected only when its filter equals the model's
 * current filter, recomputed on every bind so recycled views drop stale selection, and gets a
 * ClickHandler for that filter.
 */
package app.meetings

import android.view.View
import app.brarobex.ClickHandler
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment.Companion.MeetingFilter

class FilterItemBinder(
    val adapterState: MeetingsCartModel,
    val fragment: MeetingsCartFragment
) : (View, MeetingFilter) -> Unit {
    override fun invoke(view: View, filter: MeetingFilter) {
        view.isSelected = (adapterState.filter == filter)
        view.setOnClickListener(
            ClickHandler(fragment, filter, 4)
        )
    }
}
