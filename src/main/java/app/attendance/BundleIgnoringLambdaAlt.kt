/*
 * A Bundle callback that receives any Bundle and does nothing with it.
 */
package app.attendance

import android.os.Bundle

object BundleIgnoringLambdaAlt : Function1<Bundle, Unit> {
  override fun invoke(arg: Bundle) = Unit
}
