/*
 * Launches other apps through intents: the app named by MobywatelPackageName, web pages, the
 * calendar insert screen, custom tabs, email, the dialer and maps. Each helper builds one intent
 * and starts it. Most return quietly on a null context and several swallow any launch failure. The
 * calendar and custom tab helpers show a message dialog through AppUiUtils instead.
 * openAppStorePage falls back to openWebPage when the store URI cannot be opened.
 */
package app.calendar4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import pl.edu.aps.mobilny.R

private const val MobywatelPackageName = "pl.nask.mobywatel"

@SuppressLint("QueryPermissionsNeeded")
fun isMobywatelInstalled(context: Context): Boolean {
	val packageManager = context.packageManager
	// Flags 0 asks only for basic ApplicationInfo. A match needs the exact package name.
	val installedApplications = packageManager.getInstalledApplications(0)
	return installedApplications.any { it.packageName == MobywatelPackageName }
}

fun launchMobywatel(context: Context): Boolean {
	// A null launch intent means the package is missing or has no launcher activity, so the result
	// is false.
	val intent = context.packageManager.getLaunchIntentForPackage(MobywatelPackageName) ?: return false
	// NEW_TASK lets a context that is not an activity start the launch.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
	context.startActivity(intent)
	return true
}

fun openWebPage(page: String, context: Context?) {
	if (context == null) {
		return
	}
	val webpage = page.toUri()
	val intent = Intent(Intent.ACTION_VIEW, webpage)
	// Failures such as no app handling the URI are ignored.
	try {
		context.startActivity(intent)
	} catch (e: Throwable) {

	}
}

fun addCalendarEvent(title: String, location: String, beginTime: Long, endTime: Long, context: Context?) {
	if (context == null) {
		return
	}
	val intent = Intent(Intent.ACTION_INSERT)
	intent.type = "vnd.android.cursor.item/event"
	intent.putExtra(Events.TITLE, title)
	intent.putExtra(Events.EVENT_LOCATION, location)
	// Times are attached only when both are positive. For example, beginTime 0 leaves both unset,
	// so only the title and location are sent.
	if (beginTime > 0 && endTime > 0) {
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
	}
	try {
		context.startActivity(intent)
	} catch (e: ActivityNotFoundException) {
		// With no app able to insert events, the user sees a message dialog instead.
		val message = context.getString(R.string.calendar_activity_not_found)
		AppUiUtils.showMessageDialog(context, message, NoOpDialogAction)
	}
}

/**
 * Opens url in a browser from a fixed package list. It uses the default handler of a probe https
 * URI if that handler is on the list, otherwise the first listed package that is installed.
 * Returns true once the intent is started. Returns false, after a message dialog, when no listed
 * browser exists or the launch throws ActivityNotFoundException.
 */
fun openInCustomTab(activity: Activity, url: String, flags: List<Int> = emptyList(), forResult: Boolean = false): Boolean {
	val customTabsPackages = listOf("com.brave.browser", "com.duckduckgo.mobile.android", "com.opera.browser", "com.opera.touch", "org.mozilla.firefox", "org.mozilla.fenix", "com.android.chrome", "com.chrome.beta", "com.vivaldi.browser")
	var usedPackage = activity.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, "https://campus.example".toUri()), PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
	if (usedPackage !in customTabsPackages)
		// intersect keeps the order of customTabsPackages, so if only the last two listed browsers
		// are installed, the earlier of those two is chosen.
		usedPackage = customTabsPackages.intersect(activity.packageManager.getInstalledApplications(0).map { it.packageName }).firstOrNull()

	if (usedPackage != null) {
		try {
			val intent = Intent(Intent.ACTION_VIEW).apply {
				if (!hasExtra("android.support.customtabs.extra.SESSION")) {
					// should we be constructing this every time
					val sessionBundle = Bundle()
					// A SESSION extra holding a null binder is what marks the intent as a custom
					// tab request.
					BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null)
					putExtras(sessionBundle)
				}
				putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
				putExtras(Bundle())
				putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
			}

			intent.let { tabIntent ->
				intent.`package` = usedPackage
				// Pinning the package forces the chosen browser. NO_HISTORY drops the tab from the
				// back stack once the user leaves it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
				// Caller flags are added on top of NO_HISTORY.
				flags.forEach { tabIntent.addFlags(it) }
				tabIntent.setData(url.toUri())
				if (forResult)
					// The result comes back to the activity's onActivityResult under request code
					// 1300.
					activity.startActivityForResult(tabIntent, 1300)
				else {
					tabIntent.setData(url.toUri())
					ContextCompat.startActivity(activity, tabIntent, null)
				}
			}
		} catch (e: ActivityNotFoundException) {
			val message = activity.getString(R.string.no_safe_browser_found).trimIndent()
			AppUiUtils.showMessageDialog(activity, message, NoOpDialogAction)
			return false
		}
		return true
	} else {
		val message = activity.getString(R.string.no_safe_browser_found).trimIndent()
		AppUiUtils.showMessageDialog(activity, message, NoOpDialogAction)
		return false
	}
}

fun sendEmail(email: String, context: Context?) {
	if (context == null) {
		return
	}
	val intent = Intent(Intent.ACTION_SENDTO).apply {
		// SENDTO with a mailto: URI limits handlers to email apps. The address is also put in
		// EXTRA_EMAIL.
		setData(Uri.parse("mailto:$email"))
		putExtra(Intent.EXTRA_EMAIL, email)
	}
	try {
		context.startActivity(intent)
	} catch (e: Throwable) {

	}
}

fun openMapLocation(lat: Float, lng: Float, title: String, context: Context?) {
	// The title sits inside the label parentheses of the geo query, so its own parentheses are
	// removed, e.g. "Hall (A)" becomes "Hall A".
	val safeTitle = title.replace("(", "").replace(")", "")
	val uri = "geo:$lat,$lng?q=$lat,$lng($safeTitle)".toUri()
	val intent = Intent(Intent.ACTION_VIEW, uri)
	// The intent is tied to one maps package. If that package is missing, startActivity throws and
	// the error is swallowed.
	intent.setPackage("com.google.android.apps.maps")
	try {
		context?.startActivity(intent)
	} catch (e: Throwable) {

	}
}

fun openMapAddress(address: String, context: Context?) {
	// Coordinates 0,0 with an encoded q turn the address into a search query instead of a
	// position.
	val uri = "geo:0,0?q=${Uri.encode(address)}".toUri()
	val intent = Intent(Intent.ACTION_VIEW, uri)
	intent.setPackage("com.google.android.apps.maps")
	try {
		context?.startActivity(intent)
	} catch (e: Throwable) {

	}
}

fun openAppStorePage(context: Context) {
	try {
		val viewIntent = Intent(Intent.ACTION_VIEW)
		// NEW_TASK is needed because the context may not be an activity.
		viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		viewIntent.data = "market://details?id=$MobywatelPackageName".toUri()
		context.startActivity(viewIntent)
	} catch (e: Exception) {
		// If no app handles the market: URI, the same listing is opened as a web page.
		val mobywatelStorePage = "https://play.google.com/store/apps/details?id=$MobywatelPackageName"
		openWebPage(mobywatelStorePage, context)
	}

}

fun dialPhone(phoneNumber: String, context: Context?) {
	if (context == null) {
		return
	}
	val intent = Intent(Intent.ACTION_DIAL)
	// Everything except digits and '+' is dropped, so spaces and dashes disappear, e.g. "+48 12-345"
	// becomes "+4812345".
	intent.data = "tel:${phoneNumber.replace("[^0-9+]".toRegex(), "")}".toUri()
	try {
		context.startActivity(intent)
	} catch (e: Throwable) {

	}
}
