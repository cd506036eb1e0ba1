/*
 * Bundle callback that takes the bundle and does nothing with it.
 */
package app.registrations

import android.os.Bundle

object SilentBundleLambda : (Bundle) -> Unit {
    override fun invoke(p1: Bundle) = Unit
}
