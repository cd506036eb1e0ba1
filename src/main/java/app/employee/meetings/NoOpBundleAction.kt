/*
 * Bundle action with an empty body that ignores its argument entirely.
 */
package app.employee.meetings

import android.os.Bundle

object NoOpBundleAction : (Bundle) -> Unit by {}
