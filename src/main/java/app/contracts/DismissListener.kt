/*
 * Calls the fragment's cancel action whenever the dialog is dismissed, whatever caused the
 * dismissal.
 */
package app.contracts

import android.content.DialogInterface
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

class DismissListener(val fragment: UsosDialogFragment<*, *>) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface) { fragment.onCancelAction() }
}
