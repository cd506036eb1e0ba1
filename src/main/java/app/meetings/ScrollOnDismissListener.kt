/*
 * On dismiss, hides the soft keyboard via the registration binding's root; a cancel is also
 * followed by a dismiss, so this runs however the dialog closes.
 */
package app.meetings

import android.content.DialogInterface
import app.calendar4.AppUiUtils
import databinding.MeetingRegistrationBinding

class ScrollOnDismissListener(
    val binding: MeetingRegistrationBinding

) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        AppUiUtils.hideKeyboard(binding.root)
    }
}
