/*
 * A Bundle callback that takes any Bundle and returns without acting on it.
 */
package app.attendance

import android.os.Bundle

object BundleIgnoringLambda : Function1<Bundle, Unit> {
  override fun invoke(arg: Bundle) = Unit
}
