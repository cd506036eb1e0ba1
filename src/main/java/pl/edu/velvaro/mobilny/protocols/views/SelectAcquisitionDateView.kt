/*
 * Shows an acquisition date with a change button and falls back to a "not set" string when no date
 * is known. The view inflates its layout by hand and builds the binding from the two child views
 * it uses. Clicks on the change button go to a listener built from the handler given to
 * `setOnDateChangeHandler`.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.FragmentGradeAcquisitionEditBinding
import app.grades.view.ChangeDateViewLambda
import delegates.PropertyDelegates
import listeners.DateChangeClickListener
import pl.edu.aps.mobilny.R

class SelectAcquisitionDateView : FrameLayout {
    val binding: FragmentGradeAcquisitionEditBinding
    var date: String? = null
        set(value) {
            // Once a date has been set, assigning null is ignored and the shown date stays. While
            // the field is still null, assigning null shows the "not set" text. The initializer
            // does not run this setter, so the label is untouched until the first assignment.
            if (field != null && value == null) {
                return
            }
            field = value
            if (value != null) {
                binding.date.text = value
            } else {
                binding.date.text = context.getString(R.string.fragment_grades_acquisition_date_not_set)
            }
        }

    var isEditable by PropertyDelegates.lazyHolder(ChangeDateViewLambda(this))

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.fragment_grade_acquisition_edit, this, false)
        addView(root)
        // The layout must provide these views; the first missing one is reported by its resource name
        val changeDate = ViewBindings.findChildViewById<ImageView>(root, R.id.change_date)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.change_date))
        val dateView = ViewBindings.findChildViewById<TextView>(root, R.id.date)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.date))
        // The title view is only checked for presence; the binding does not keep it.
        ViewBindings.findChildViewById<TextView>(root, R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.title))
        // Built only after both required views are found, so the binding never holds a missing
        // view.
        binding = FragmentGradeAcquisitionEditBinding(changeDate, dateView)
    }

    fun setOnDateChangeHandler(handler: (String?, (String?) -> Unit) -> Unit) {
        binding.changeDate.setOnClickListener(DateChangeClickListener(handler, this, 3))
    }
}
