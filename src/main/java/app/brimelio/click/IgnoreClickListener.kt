/*
 * Click listener whose onClick does nothing, so taps are swallowed.
 */
package app.brimelio.click

import android.view.View

class IgnoreClickListener : View.OnClickListener {
	override fun onClick(view: View?) {
	}
}
