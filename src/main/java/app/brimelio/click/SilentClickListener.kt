/*
 * Click listener with an empty onClick body, ignoring every click.
 */
package app.brimelio.click

import android.view.View

class SilentClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
