package pl.edu.velvaro.mobilny.usosapi

import util.BundleUtils

/**
 * Logs an unexpected value type rather than throwing; callers keep running afterwards.
 */
internal object UnknownValueTypeError : (Any) -> Unit {
    override fun invoke(found: Any) {
        val builder = StringBuilder()
        builder.append("unknown value type, expected ")
        // Builds the middle of the message from the expected class and the found value.
        builder.append(Any::class.java).append(", found ").append(found).append(" (").append(found.javaClass)
        // closes the message and logs it with priority 5 under the "API" tag
        BundleUtils.appendAndLog(builder, ')', 5, "API")
    }
}
