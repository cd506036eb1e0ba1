/*
 * On cancel, hides the soft keyboard using the registration binding's root as the anchor view; the
 * dialog argument is ignored.
 */
package app.meetings

import android.content.DialogInterface
import app.calendar4.AppUiUtils
import databinding.MeetingRegistrationBinding

class ScrollOnCancelListener(
    val binding: MeetingRegistrationBinding

) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        AppUiUtils.hideKeyboard(binding.root)
    }
}
