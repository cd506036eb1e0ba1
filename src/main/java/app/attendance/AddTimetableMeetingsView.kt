/*
 * Builds a row view that inflates the add-from-timetable layout into itself and exposes a binding
 * that holds only its button. Construction checks that the layout's required children exist. Click
 * listeners set on the row are forwarded to that button, so callers wire the action through the
 * ordinary setOnClickListener call.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.databinding.AttendanceListAddTimetableMeetingsBinding
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.R.id as ViewIds

class AddTimetableMeetingsView(context: Context) : ConstraintLayout(context, null, 0) {

  val binding: AttendanceListAddTimetableMeetingsBinding

  init {
    val inflater = context.getSystemService("layout_inflater")
    // The layout is inflated with attachToRoot false and then added by hand, so the inflated root
    // becomes this new layout's child and is the value passed on to build the binding.
    binding = (inflater as LayoutInflater).inflate(R.layout.attendance_list_add_timetable_meetings, this, false)
      .also {
        addView(it)
      }.let { view ->
        // Every required view of the layout must be present, though the binding keeps only the button.
        val button = ViewBindings.findChildViewById<Button>(view, ViewIds.addGroupMeetingsButton)
          ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.addGroupMeetingsButton)
          )
        ViewBindings.findChildViewById<TextView>(view, ViewIds.addGroupMeetingsMessage)
          ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.addGroupMeetingsMessage)
          )
        ViewBindings.findChildViewById<Guideline>(view, ViewIds.guidelineEnd)
          ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.guidelineEnd)
          )
        ViewBindings.findChildViewById<Guideline>(view, ViewIds.guidelineStart)
          ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(ViewIds.guidelineStart)
          )
        // Fails with a ClassCastException if the layout root is not a ConstraintLayout.
        view as ConstraintLayout
        AttendanceListAddTimetableMeetingsBinding(button)
      }
  }

  /**
   * Does not call super, so the row itself keeps no listener and only taps that land on the button
   * reach l.
   */
  override fun setOnClickListener(l: View.OnClickListener?) {
    binding.button.setOnClickListener(l)
  }
}
