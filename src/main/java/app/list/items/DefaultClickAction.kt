/*
 * Click handler that ignores the given Bundle, usable as a do-nothing default for onItemClick.
 */
package app.list.items

import android.os.Bundle

object DefaultClickAction : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {

    }
}
