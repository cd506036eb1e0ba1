/*
 * Resumes the dialog's pending continuation with the id stored at the clicked position;
 * runCatching swallows any failure from the lookup or the resume.
 */
package app.calendar4

import android.content.DialogInterface
import kotlin.coroutines.resume
import pl.edu.velvaro.mobilny.apputils.CalendarSelectionDialog

class CalendarSelectionClickListener(
	@JvmField val dialog: CalendarSelectionDialog
) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, id: Int) {
		runCatching {
			this.dialog.continuation?.resume(this.dialog.ids[id])
		}
	}
}
