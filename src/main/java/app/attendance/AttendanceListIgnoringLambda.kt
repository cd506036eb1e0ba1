/*
 * A Bundle callback that accepts any Bundle and ignores it.
 */
package app.attendance

import android.os.Bundle

object AttendanceListIgnoringLambda : Function1<Bundle, Unit> {
  override fun invoke(arg: Bundle) = Unit
}
