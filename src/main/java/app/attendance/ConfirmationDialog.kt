/*
 * Presents radio buttons for choosing an attendance list mode, along with confirm and delete
 * buttons, and reports the outcome as an EditResult through ResultSource. The constructor inflates
 * the layout and builds the mode-to-button table. setOnResultListener must then be called before
 * either button responds, and each call replaces both handlers with new ones that share the given
 * listener.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar4.ResultSource
import app.databinding.EditAttendanceModeBinding
import app.brimelio.view.CallbackClickListener
import app.ui2.ClickHandler
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode

class ConfirmationDialog(context: Context) : ConstraintLayout(context, null, 0),
    ResultSource<ConfirmationDialog.EditResult> {

    val binding: EditAttendanceModeBinding

    val modeRadioButtons: List<Pair<AttendanceListMode, RadioButton>>

    data class EditResult(
        val mode: AttendanceListMode?,
        val deleteRequested: Boolean
    )

    init {
        // Attached directly to this view, so no separate addView call is needed.
        binding = EditAttendanceModeBinding.inflate(
            context.getSystemService("layout_inflater") as LayoutInflater,
            this,
            true
        )
        modeRadioButtons = listOf(
            AttendanceListMode.INTRAMURAL to binding.radioIntramural,
            AttendanceListMode.REMOTE to binding.radioRemote,
            AttendanceListMode.HYBRID to binding.radioHybrid
        )
        binding.delete.visibility = View.VISIBLE
    }

    override fun setOnResultListener(listener: (EditResult) -> Unit) {
        binding.confirm.setOnClickListener(CallbackClickListener(listener, this, 1))
        binding.delete.setOnClickListener(ClickHandler(listener, 2))
    }
}
