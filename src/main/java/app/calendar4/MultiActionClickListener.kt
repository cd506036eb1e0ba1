/*
 * Routes a dialog button click to one of three actions chosen by kind, casting target to the
 * matching type. Kind 0 passes the tapped option to the caller suspended in SelectionDialog; kind
 * 1 cancels the meeting participants dialog and hides its keyboard; any other kind dismisses the
 * survey dialog and pops the survey screen.
 */
package app.calendar4

import android.content.DialogInterface
import databinding.MeetingParticipantsDialogBinding
import kotlin.coroutines.resume
import pl.edu.velvaro.mobilny.apputils.SelectionDialog
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

/**
 * Dialog click listener shared by several dialogs; [kind] selects the action performed on [target].
 */
class MultiActionClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val dlg = target as SelectionDialog
                // runCatching swallows an out-of-range index or a second resume of the same
                // continuation.
                runCatching {
                    dlg.continuation?.resume(dlg.optionsIds[which])
                }
            }
            1 -> {
                val binding = target as MeetingParticipantsDialogBinding
                di.cancel()
                AppUiUtils.hideKeyboard(binding.root)
            }
            else -> {
                val fragment = target as SurveyFragment
                di.dismiss()
                AppUiUtils.popFragment(fragment)
            }
        }
    }
}
