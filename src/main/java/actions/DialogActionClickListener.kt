package actions

import android.view.View
import androidx.appcompat.app.AlertDialog
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

/**
 * Button of a [UsosDialogFragment]'s dialog; kind 1 (the negative button) cancels the dialog when
 * the fragment allows it, and runs the fragment's cancel action.
 */
class DialogActionClickListener(
    private val fragment: UsosDialogFragment<*, *>,
    private val dialog: AlertDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1 && fragment.allowsDismissal()) {
            dialog.cancel()
            fragment.onCancelAction()
        }
    }
}
