/*
 * Shows a view in an AlertDialog and suspends until the view reports a result or the dialog is
 * dismissed. Dismissal resumes with null.
 */
package app.calendar4

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.suspendCoroutine

suspend fun <V, T> showDialogAwaitResult(view: V, context: Context): T? where V : View, V : ResultSource<T> {
	return suspendCoroutine { continuation ->
		val builder = AlertDialog.Builder(context)
		with(builder) {
			setView(view)
			setOnDismissListener(DialogInterface.OnDismissListener { continuation.resumeWith(Result.success(null)) })
		}
		val alertDialog = builder.create()
		with(view) {
			this.setOnResultListener {
				// The dismiss listener is cleared before dismissing so the continuation is not
				// resumed a second time with null.
				alertDialog.setOnDismissListener(null)
				alertDialog.dismiss()
				continuation.resumeWith(Result.success(it))
			}
		}
		alertDialog.show()
	}
}
