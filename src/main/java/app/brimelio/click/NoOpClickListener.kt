/*
 * Click listener with an empty onClick; attaching it makes clicks inert.
 */
package app.brimelio.click

import android.view.View

class NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
