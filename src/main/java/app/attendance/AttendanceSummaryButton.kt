/*
 * Builds a clickable summary button by inflating its layout into this LinearLayout and keeping the
 * resulting view binding.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.databinding.AttendanceSummaryButtonBinding

class AttendanceSummaryButton(context: Context) :
    LinearLayout(context, null, 0) {

    private val binding: AttendanceSummaryButtonBinding

    init {
        val view =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(
                    R.layout.attendance_summary_button,
                    this,
                    false
                )

        addView(view)

        binding = AttendanceSummaryButtonBinding.bind(view)
    }

    /**
     * Click listeners are attached to the inflated root instead of this outer layout, so taps on
     * the child view reach the listener. This relies on binding having been set in init.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener(listener)
    }
}
