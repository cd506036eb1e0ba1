/*
 * Writes each message to Logcat and to the Crashlytics log, with helpers for switchable debug
 * logging and API errors.
 */
package app.calendar4

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun writeLog(priority: Int, tag: String, message: String) {
	// Any priority other than ERROR or WARN, such as INFO or VERBOSE, gets the label D in the
	// Crashlytics copy.
	val priorityStr = when (priority) {
		Log.ERROR -> "E"
		Log.WARN -> "W"
		else -> "D"
	}
	// runCatching keeps a Crashlytics failure from stopping the Logcat write.
	runCatching {
		val logMessage = "${priorityStr}/${tag}: $message"
		FirebaseCrashlytics.getInstance().log(logMessage)
	}
	Log.println(priority, tag, message)
}

fun logIfEnabled(tag: String, message: String, enabled: Boolean) {
	if (enabled) writeLog(Log.DEBUG, tag, message)
}


fun logApiError(message: String? = null) {
	var msg = message
	// A null or empty message falls back to a fixed text.
	if (msg.isNullOrEmpty()) msg = "Wystąpił problem z API"
	writeLog(Log.ERROR, "Mobile USOS", msg)
}
