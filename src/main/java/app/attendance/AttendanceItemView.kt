/*
 * Builds one attendance row as a ConstraintLayout. The init block inflates the attendance_item
 * layout into the view itself, looks up its child views and wraps the dots icon, person and
 * position views in a binding. After construction, callers show or hide the dots icon with
 * setEditActive. Click listeners set on the row are forwarded to that icon, so only the icon
 * responds to taps.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.databinding.AttendanceItemBinding
import pl.edu.aps.mobilny.R

class AttendanceItemView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Assigned once in init, after every required child view has been found.
     */
    val binding: AttendanceItemBinding

    val dotsImage
        get() = binding.dotsMore

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot false and then calling addView keeps the inflated root as a
        // single child of this view.
        val layout = inflater.inflate(R.layout.attendance_item, this, false)
        addView(layout)

        val view = layout
        // Each lookup below throws a NullPointerException naming the missing ID, so a layout
        // lacking any of these five views fails at construction time.
        val dotsMore = view.findViewById<ImageView>(R.id.dotsMore)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.dotsMore
            )}")

        val guideline1 = view.findViewById<Guideline>(R.id.guideline1)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.guideline1
            )}")

        val guideline2 = view.findViewById<Guideline>(R.id.guideline2)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.guideline2
            )}")

        val person = view.findViewById<TextView>(R.id.person)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.person
            )}")

        val position = view.findViewById<TextView>(R.id.position)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.position
            )}")

        val rootView = view as ConstraintLayout
        // The binding holds only the dots icon, the person text and the position text.
        binding = AttendanceItemBinding(
            dotsMore,
            person,
            position
        )

    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
     */
    fun setEditActive(isActive: Boolean) {
        binding.dotsMore.visibility = if (isActive) VISIBLE else GONE
    }

    // Clicks on the item are handled by the dots icon
    override fun setOnClickListener(l: OnClickListener?) {
        // A null listener is passed through, which clears the icon's click handling.
        binding.dotsMore.setOnClickListener(l)
    }
}
