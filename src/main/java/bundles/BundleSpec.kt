package bundles

import android.os.Bundle

/**
 * Typed entries of a [Bundle], read and written through property delegates keyed by the
 * property name; writes are refused while the spec is read only.
 */
abstract class BundleSpec {
    lateinit var bundle: Bundle
    var readOnly = false
    val readOnlyState: Lazy<ThreadLocal<Boolean>> = lazy { ThreadLocal<Boolean>() }
}
