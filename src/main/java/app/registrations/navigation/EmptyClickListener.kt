/*
 * Click listener that ignores every click, whatever view is passed.
 */
package app.registrations.navigation

import android.view.View

class EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing
    }
}
