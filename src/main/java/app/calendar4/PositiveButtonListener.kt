/*
 * Resumes the fragment's pending continuation with true on click; it does nothing when the
 * continuation is null and swallows exceptions from the resume.
 */
package app.calendar4

import android.content.DialogInterface
import kotlin.coroutines.resume
import pl.edu.velvaro.mobilny.apputils.AsyncPermissionPickerFragment

class PositiveButtonListener(@JvmField val fragment: AsyncPermissionPickerFragment) : DialogInterface.OnClickListener {
	override fun onClick(di: DialogInterface, i: Int) {
		runCatching {
			fragment.continuation?.resume(true)
		}
	}
}
