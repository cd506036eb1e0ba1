/*
 * Shows radio buttons for the three attendance list modes and a confirm button, and reports the
 * checked mode through ResultSource. The layout is inflated in init before modeButtons is built.
 * Setting a result listener replaces the confirm button's click handler, so only the last listener
 * is called.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.attendance.databinding.AttendanceListBinding
import app.calendar4.ResultSource
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode

class ListRequest(
    context: Context
) : ConstraintLayout(context, null, 0), ResultSource<AttendanceListMode?> {
    val binding: AttendanceListBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated views to this layout as its children.
        binding = AttendanceListBinding.inflate(inflater, this, true)
    }

    /**
     * Initializers run in declaration order, so this list depends on binding being set in the init
     * block above; moving it earlier would read binding before it is assigned.
     */
    val modeButtons: List<Pair<AttendanceListMode, RadioButton>> = listOf(
        AttendanceListMode.INTRAMURAL to binding.intramural,
        AttendanceListMode.REMOTE to binding.remote,
        AttendanceListMode.HYBRID to binding.hybrid
    )

    override fun setOnResultListener(listener: (AttendanceListMode?) -> Unit) {
        binding.confirm.setOnClickListener(
            toClickListener(listener)
        )
    }
}
