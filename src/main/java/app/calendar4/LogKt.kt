package app.calendar4

import android.content.Intent
import android.util.Log
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.model.academic.UserModel.Profile.Gender
import java.util.Objects
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.SplashActivity

/**
 * Writes to logcat and also to the Crashlytics log; failures on the Crashlytics side are swallowed
 * by runCatching.
 */
fun writeLog(priority: Int, tag: String, message: String) {
	val priorityStr = when (priority) {
		Log.ERROR -> "E"
		Log.WARN -> "W"
		else -> "D"
	}
	runCatching {
		val crashlytics = q6.d_2.c().b(t6.e_2::class.java)
		Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.")
		val logMessage = "${priorityStr}/${tag}: $message"
		val core = crashlytics.a
		// The timestamp is relative to core.d, not the epoch.
		val timestamp = System.currentTimeMillis() - core.d
		val controller = core.g
		controller.d.b(x6.q_2(controller, timestamp, logMessage))
	}
	Log.println(priority, tag, message)
}

fun logIfEnabled(tag: String, message: String, enabled: Boolean) {
	if (enabled) writeLog(Log.DEBUG, tag, message)
}


fun logApiError(message: String? = null) {
	var msg = message
	// Null or empty messages are replaced by a default text.
	if (msg.isNullOrEmpty()) msg = "Wystąpił problem z API"
	writeLog(Log.ERROR, "Mobile USOS", msg)
}

fun sendBugReport(activity: e.j_2, gender: Gender?) {
	// When extra logging is off, asks the user to turn it on and then restarts the app from the
	// splash screen.
	if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("extra_logging_enabled", false)) {
		androidx.activity.k_2.f(activity).j {
			val genderSpecific = when (gender) {
				Gender.MALE -> R.string.start_bug_watch_gender_male
				Gender.FEMALE -> R.string.start_bug_watch_gender_female
				null -> R.string.start_bug_watch_gender_unknown
			}
			val message = activity.getString(R.string.start_bug_watch_message, activity.getString(genderSpecific))
			if (confirmWithUser(activity.o(), message)) {
				PreferenceManager.getDefaultSharedPreferences(activity).edit {
					putBoolean("extra_logging_enabled", true)
				}

				val intent = Intent(activity, SplashActivity::class.java)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				activity.startActivity(intent)
				activity.finish()
			}
		}
	} else {
		// A synchronous commit makes the flag persist before the exception below ends the process.
		PreferenceManager.getDefaultSharedPreferences(activity).edit(commit = true) {
			putBoolean("extra_logging_enabled", false)
		}
		// Deliberately throws so a crash report is sent with the collected logs.
		throw InvalidDateException()
	}
}
