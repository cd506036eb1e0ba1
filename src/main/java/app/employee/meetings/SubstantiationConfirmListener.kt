/*
 * Confirm action for the rejection dialog. It uses the selected item id of rejectionReason as an
 * index into the substantiation list, then starts rejectParticipant in the fragment's lifecycle
 * scope.
 */
package app.employee.meetings

import androidx.lifecycle.lifecycleScope
import android.view.View
import androidx.appcompat.app.AlertDialog
import databinding.MeetingParticipantsDialogBinding
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class SubstantiationConfirmListener(
    private val items: List<Substantiation>,
    private val binding: MeetingParticipantsDialogBinding,
    private val fragment: MeetingParticipantsFragment,
    private val meetingId: String?,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // an id of "-13" stands for no substantiation
        val substantiation = items.getOrNull(binding.rejectionReason.selectedItemId.toInt())?.takeIf {
            // An out-of-range index and the -13 entry both leave substantiation null, so no
            // substantiation id is passed on.
            it.id != "-13"
        }
        // launchWhenStarted holds the work until the fragment is at least started.
        fragment.lifecycleScope.launchWhenStarted {
            rejectParticipant(meetingId!!, substantiation?.id, binding, dialog, fragment)
        }
    }

}
