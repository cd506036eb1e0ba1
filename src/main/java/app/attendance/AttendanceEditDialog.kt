/*
 * Inflates the attendance edit layout into this ConstraintLayout and pairs each attendance mode
 * with its radio button, so the confirm button can report the checked mode through ResultSource.
 * The constructor must finish before setOnResultListener is called, because the listener reads the
 * binding and the mode-button list that init builds.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar4.ResultSource
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.databinding.AttendanceEditDialogBinding
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class AttendanceEditDialog(context: Context) :
    ConstraintLayout(context, null, 0), ResultSource<AttendanceMode> {

    lateinit var mode: AttendanceListMode
    val binding: AttendanceEditDialogBinding
    /**
     * Order matters here: firstOrNull returns the first checked button in this list, so if several
     * buttons were checked, the earlier mode wins.
     */
    val modeButtons: List<Pair<AttendanceMode, RadioButton>>

    init {
        val view =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(
                    R.layout.attendance_edit_dialog,
                    this,
                    false
                )

        // The layout was inflated with attachToRoot set to false, so it must be added here by
        // hand; without this step the dialog would show nothing.
        addView(view)

        binding = AttendanceEditDialogBinding.bind(view)

        modeButtons = listOf(
            AttendanceMode.PRESENCE to binding.radioButtonPresent,
            AttendanceMode.INTRAMURAL to binding.radioButtonIntramural,
            AttendanceMode.REMOTE to binding.radioButtonRemote,
            AttendanceMode.JUSTIFIED_ABSENCE to binding.radioButtonJustified,
            AttendanceMode.ABSENCE to binding.radioButtonAbsent
        )
    }

    /**
     * Each call replaces the confirm button's click listener, so only the most recently registered
     * listener receives results.
     */
    override fun setOnResultListener(listener: (AttendanceMode) -> Unit) {
        binding.confirm.setOnClickListener {
            // Nothing is reported when no radio button is checked.
            listener(
                modeButtons
                    .firstOrNull { it.second.isChecked }
                    ?.first ?: return@setOnClickListener
            )
        }
    }
}
