/*
 * Bundle handler that accepts a bundle and performs no work.
 */
package app.employee.meetings

import android.os.Bundle

object NoOpBundleHandler : (Bundle) -> Unit by {}
