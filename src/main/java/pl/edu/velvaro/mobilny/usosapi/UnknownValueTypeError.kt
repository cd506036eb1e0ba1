package pl.edu.velvaro.mobilny.usosapi

import androidx.appcompat.widget.w0_2
import utils.BundleUtils

/**
 * Logs an unexpected value type rather than throwing; callers keep running afterwards.
 */
internal object UnknownValueTypeError : (Any) -> Unit {
    override fun invoke(found: Any) {
        val builder = StringBuilder()
        builder.append("unknown value type, expected ")
        // Builds the middle of the message from the expected class and the found value.
        w0_2.b(Any::class.java, builder, ", found ", found, " (", found)
        // closes the message and logs it with priority 5 under the "API" tag
        BundleUtils.appendAndLog(builder, ')', 5, "API")
    }
}
