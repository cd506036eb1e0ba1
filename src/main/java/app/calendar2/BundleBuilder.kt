/*
 * Wraps androidx bundleOf: build forwards to bundleOf, which passes the same pairs to the library.
 */
package app.calendar2

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleBuilder {
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
