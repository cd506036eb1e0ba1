package app.calendar4

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Confirms the mail sending method picked in the method chooser: 0 sends by USOS mail,
 * 1 sends by the device's e-mail app.
 */
class SendMethodClickListener(val choice: Ref.IntRef, val sendByUmail: () -> Unit, val userEmail: String, val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Uses the index stored by the single-choice listener, not which, because which is the
        // positive button's id here; any index other than 0 or 1 does nothing.
        when (choice.element) {
            0 -> sendByUmail()
            1 -> sendEmail(userEmail, context)
        }
    }
}
