/*
 * Shows one group as a row with two text lines: the localized course name, and the class type
 * joined with the group number. On construction the view inflates its layout into itself and looks
 * up both text views by ID. It then builds the binding that setItem writes into, so setItem works
 * only after the constructor has finished.
 */
package app.meetings

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import databinding.GroupEntryBinding
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.groups.Group
import app.view.ViewHelper

class GroupEntryView constructor(context: Context) : LinearLayout(context, null, 0) {
    val binding: GroupEntryBinding

    init {
        // Inflating with attachToRoot false returns the inflated child rather than this view. The
        // child is then attached with addView, and the lookups below search that child.
        val view =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.meeting_item_group_entry, this, false
            ).also(::addView)
        val viewId = R.id.textViewCourseName
        val textViewCourseName = ViewHelper.findChildView(view, viewId) as TextView?
        val viewId2 = R.id.textViewDescription
        val textViewDescription = ViewHelper.findChildView(view, viewId2) as TextView?
        textViewCourseName ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
        textViewDescription ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId2)
        )
        binding = GroupEntryBinding(
            textViewCourseName, textViewDescription
        )
    }

    fun setItem(group: Group) {
        binding.courseName.text = group.courseName.localized()
        // The two parts are joined with the default ", " separator. If the class type is null,
        // listOfNotNull drops it and only the group-number text remains.
        binding.description.text = listOfNotNull(
            group.classType.localized(),
            context.getString(R.string.fragment_groups_list_group_text, group.groupNumber)
        ).joinToString()
    }
}
