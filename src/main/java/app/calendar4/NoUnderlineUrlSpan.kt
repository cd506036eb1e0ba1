/*
 * URL span drawn without an underline.
 */
package app.calendar4

import android.annotation.SuppressLint
import android.text.TextPaint
import android.text.style.URLSpan

@SuppressLint("ParcelCreator")
class NoUnderlineUrlSpan(url: String) : URLSpan(url) {
	override fun updateDrawState(textPaint: TextPaint) {
		// Calling super first keeps the link colour, and only the underline is then switched off.
		super.updateDrawState(textPaint)
		textPaint.isUnderlineText = false
	}
}
