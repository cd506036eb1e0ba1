/*
 * Wires the dialog's buttons once it is shown, giving the positive and negative buttons their own
 * click listeners and routing any dismissal to the fragment's cancel action.
 */
package app.contracts

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import actions.DialogActionClickListener
import app.ui.common.MultiActionClickListener
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

class DialogShowListener(
  val dialog: AlertDialog,
  val fragment: UsosDialogFragment<*, *>
) : DialogInterface.OnShowListener {
  override fun onShow(dialogInterface: DialogInterface?) {
    // Setting listeners on the buttons directly replaces AlertDialog's default handling, which
    // would otherwise dismiss the dialog on every press.
    val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    positiveButton.setOnClickListener(
      MultiActionClickListener(fragment, dialog, 2)
    )
    val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
    negativeButton.setOnClickListener(
      DialogActionClickListener(fragment, dialog, 1)
    )
    dialog.setOnDismissListener(
      DismissListener(fragment)
    )
  }
}
