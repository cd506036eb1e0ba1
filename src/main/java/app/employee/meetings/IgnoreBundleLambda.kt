/*
 * Bundle callback that does nothing, for places that require a handler.
 */
package app.employee.meetings

import android.os.Bundle

object IgnoreBundleLambda : (Bundle) -> Unit by { }
