/*
 * Bundle callback whose invoke ignores its argument and does nothing.
 */
package app.umail.ui

import android.os.Bundle

object BundleNoOpAction : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
    }
}
