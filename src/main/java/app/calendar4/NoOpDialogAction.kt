package app.calendar4

import android.content.DialogInterface

/**
 * No-op handler for the OK button of `showMessage`.
 */
object NoOpDialogAction : Function2<DialogInterface, Int, Unit> {
    /**
     * Returns Unit whatever the arguments, so OK only closes the dialog.
     */
    override fun invoke(p1: DialogInterface, p2: Int) = Unit
}
