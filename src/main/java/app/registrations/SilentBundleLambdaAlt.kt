/*
 * Bundle callback that ignores its argument, behaving the same as SilentBundleLambda.
 */
package app.registrations

import android.os.Bundle

object SilentBundleLambdaAlt : (Bundle) -> Unit {
    override fun invoke(p1: Bundle) = Unit
}
