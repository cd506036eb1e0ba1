package app.calendar4

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.model.academic.UserModel.UserModelFactory.Gender
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.SplashActivity

fun sendBugReport(activity: AppCompatActivity, gender: Gender?) {
	// When extra logging is off, asks the user to turn it on and then restarts the app from the
	// splash screen.
	if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("extra_logging_enabled", false)) {
		activity.lifecycleScope.launchWhenStarted {
			val genderSpecific = when (gender) {
				Gender.MALE -> R.string.start_bug_watch_gender_male
				Gender.FEMALE -> R.string.start_bug_watch_gender_female
				null -> R.string.start_bug_watch_gender_unknown
			}
			val message = activity.getString(R.string.start_bug_watch_message, activity.getString(genderSpecific))
			if (AppUiUtils.confirmWithUser(activity.supportFragmentManager, message)) {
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
