/*
 * Logs a warning under the "API" tag with the unexpected value and its runtime class, and the
 * message always names Any as the expected type.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.util.Log

val unknownValueWarning: (Any) -> Unit = { value: Any ->
    Log.println(Log.WARN, "API", "unknown value type, expected ${Any::class.java}, found $value (${value.javaClass})")
}
