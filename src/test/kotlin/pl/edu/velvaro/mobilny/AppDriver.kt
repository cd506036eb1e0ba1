package pl.edu.velvaro.mobilny

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import changelog.ChangelogCatalog
import app.model.academic.UserModel
import app.prefs.FileCache
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.apiserver.ApiServer
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.apiVersion

/**
 * Drives the program the way a user does, against the API stand-in: the start (splash, sign-in through
 * the OAuth page), then screens. This machine has no browser and no finger, so the driver plays them: it
 * signs in on the stand-in's page over HTTP and hands the redirect back to the login screen. A screen's
 * texts can be written to target/start/ (texts, and a PNG drawn by Robolectric's native graphics).
 */
class AppDriver(val server: ApiServer = ApiServer.start(0)) {
    private val out = File("target/start").apply { mkdirs() }

    /**
     * Signs in from the splash screen as [login] and returns the main activity that opens, once its home screen shows
     * who signed in (as a user waits for it: screens such as Settings build on the user that the home screen loads).
     * Unless [whatsNewSeen] is false, the user has already seen what's new, so no changelog dialog opens.
     */
    fun signIn(login: String = "anna", password: String = "$login-pass", whatsNewSeen: Boolean = true): MainActivity {
        prepare()
        if (whatsNewSeen) RuntimeEnvironment.getApplication().getSharedPreferences("changelog", Context.MODE_PRIVATE).edit()
            .apply { ChangelogCatalog.itemsByFeature.keys.forEach { putBoolean(it, true) } }.commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toLogin = nextStarted(splash)
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup()
        loginScreen.get().binding.signInButton.performClick()
        val authorizePage = nextStarted(loginScreen.get()).data!!.toString()
        loginScreen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(browser(authorizePage, login, password))))
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(loginScreen.get())).setup().get()
        val user = server.data().path("users").first { it.path("_login").asText() == login }
        val name = user.path("first_name").asText() + " " + user.path("last_name").asText()
        idleUntil { texts(main.window.decorView).contains(name) }
        return main
    }

    /** Points the app at the stand-in, answers the first-run crash-report question, gives the custom tab a browser. */
    fun prepare() {
        // The app's objects outlive a test in this JVM: start as a new process would, with no tokens, user or server
        // version in memory.
        UsosApi.setTokenParameters(null, null)
        UserModel.currentUser = null
        apiVersion = null
        FileCache.cacheEnabled = true
        System.setProperty("usos_api_base_url", server.baseUrl())
        System.setProperty("usos_logout_url", server.baseUrl() + "logout")
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("crashlytics_enabled", false).commit()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.mozilla.firefox"
            applicationInfo = ApplicationInfo().apply { packageName = "org.mozilla.firefox" }
        })
    }

    /** The browser's part: the sign-in form is posted and the redirect to the app is returned. */
    fun browser(page: String, login: String, password: String): String {
        val token = Uri.parse(page).getQueryParameter("oauth_token")!!
        val form = listOf("oauth_token" to token, "login" to login, "password" to password)
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val connection = URL(server.baseUrl() + "services/oauth/authorize").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        check(connection.responseCode == 302) { "sign-in refused: " + connection.responseCode }
        return connection.getHeaderField("Location")
    }

    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Waits until [root] has settled with content (no text change for [settle] ms) and returns its visible texts. */
    fun waitForTexts(root: View, settle: Long = 1500, until: (String) -> Boolean = { it.isNotBlank() }): String {
        var text = ""
        var stableSince = 0L
        idleUntil {
            val now = texts(root).joinToString("\n")
            if (now != text) { text = now; stableSince = System.currentTimeMillis() }
            until(text) && System.currentTimeMillis() - stableSince > settle
        }
        return text
    }

    /** Waits for the activity's screen to settle, writes its texts and a PNG as target/start/[name].*, returns the texts. */
    fun waitForScreen(activity: Activity, name: String, until: (String) -> Boolean = { it.isNotBlank() }): String {
        val root = activity.window.decorView
        val text = waitForTexts(root, until = until)
        File(out, "$name.txt").writeText(text + "\n")
        File(out, "$name.png").outputStream().use { drawFrame(root).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return text
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Runs the main looper (and lets the app's background threads work) until [condition] holds. */
    fun idleUntil(max: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + max
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Leaves the screens still open, as a user would, before the stand-in stops: a shown screen's refresh timer (survey
     * status every 5 s) would otherwise call the next test's stand-in with no token, and the app's answer to that 401
     * (clear the tokens, sign in again) would wipe the next test's sign-in half way.
     */
    fun stop() {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach { instrumentation.callActivityOnPause(it) }
        server.stop()
    }

    /** The screen that the main activity's fragment container shows. */
    fun screen(main: MainActivity): androidx.fragment.app.Fragment? =
        main.supportFragmentManager.findFragmentById(pl.edu.aps.mobilny.R.id.fragment_container)

    /** The shown views under [root], [root] first. */
    fun views(root: View): List<View> = if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the shown view with [text] (else one containing it), or the nearest parent that takes taps, as a finger would. */
    fun tap(root: View, text: String) {
        val shown = views(root).filterIsInstance<TextView>()
        var view: View = shown.firstOrNull { it.text.toString() == text } ?: shown.firstOrNull { it.text.contains(text) }
            ?: error("\"$text\" is not shown in " + texts(root))
        press(view)
        while (!view.isClickable && !view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        touch(view)
    }

    /**
     * A finger's tap on [view]: scrolled into sight and left to settle while frames are drawn, then down and up at the
     * centre of what shows of it, sent to its window, which hands them to what lies on top there.
     */
    fun touch(view: View) {
        val root = press(view).rootView
        var seen = Rect()
        idleUntil {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            drawFrame(root)
            val now = Rect().takeIf { view.getGlobalVisibleRect(it) } ?: Rect()
            (!now.isEmpty && now == seen).also { seen = now }
        }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, seen.exactCenterX(), seen.exactCenterY(), 0)
                .also { root.dispatchTouchEvent(it) }.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws [root] once, as the screen does each frame (scrolls and slides move on as they are drawn); returns the frame. */
    fun drawFrame(root: View): Bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        .also { root.draw(Canvas(it)) }

    /**
     * [view], after checking that a finger can reach it: shown on the screen and not of zero width or height. A view
     * that has just been shown (a new dialog's button) is given a few frames to be laid out first.
     */
    fun press(view: View): View = view.also {
        val reachable = { it.isShown && it.width > 0 && it.height > 0 }
        val end = System.currentTimeMillis() + 3_000
        while (!reachable() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        check(reachable()) { "$it is not shown or has no size (${it.width}x${it.height})" }
    }

    /** Opens the drawer from the toolbar's menu button as a finger does; fails while an action mode covers the bar. */
    fun openDrawerFromMenu(main: MainActivity) {
        check(main.findViewById<View>(androidx.appcompat.R.id.action_mode_bar)?.isShown != true) { "an action mode covers the bar" }
        val bar = main.findViewById<Toolbar>(pl.edu.aps.mobilny.R.id.toolbar)
        touch(views(bar).first { it.contentDescription == bar.navigationContentDescription })
        val drawer = main.findViewById<DrawerLayout>(pl.edu.aps.mobilny.R.id.drawer_layout)
        idleUntil { drawFrame(drawer.rootView); drawer.isDrawerOpen(Gravity.START) }
    }

    /** Starts or ends a technical break at the stand-in: every API method then answers 503. */
    fun technicalBreak(on: Boolean) {
        val connection = URL(server.baseUrl() + "stub/break?on=$on").openConnection() as HttpURLConnection
        check(connection.responseCode == 200)
    }

    /** Completes a sign-in that the app asked for again (e.g. for more scopes) from [from]'s login screen. */
    fun signInAgain(from: Activity, login: String, password: String = "$login-pass"): MainActivity {
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, nextStarted(from)).setup()
        val authorizePage = nextStarted(loginScreen.get()).data!!.toString()
        loginScreen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(browser(authorizePage, login, password))))
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted(loginScreen.get())).setup().get()
    }

    /** Turns the screen: [main] is recreated, and the new activity is returned once it has resumed. */
    fun recreate(main: MainActivity): MainActivity {
        main.recreate()
        var turned: MainActivity? = null
        idleUntil { turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().firstOrNull { it !== main }; turned != null }
        return turned!!
    }

    /** Taps row [n] of the [list]-th list shown under [root] (the row, or its first child that listens for taps). */
    fun tapRow(root: View, n: Int, list: Int = 0) {
        val rows = lists(root)[list]
        rows.scrollToPosition(n)
        idleUntil { rows.findViewHolderForAdapterPosition(n) != null }
        val row = rows.findViewHolderForAdapterPosition(n)!!.itemView
        touch(if (row.hasOnClickListeners()) row else views(row).first { it.hasOnClickListeners() })
    }

    /** The row of [list] that shows [text], scrolled into view. */
    fun rowWith(list: androidx.recyclerview.widget.RecyclerView, text: String): View =
        (0 until list.adapter!!.itemCount).firstNotNullOf { n ->
            list.scrollToPosition(n)
            idleUntil { list.findViewHolderForAdapterPosition(n) != null }
            list.findViewHolderForAdapterPosition(n)!!.itemView.takeIf { row -> texts(row).any { it.contains(text) } }
        }

    fun lists(view: View): List<androidx.recyclerview.widget.RecyclerView> = when {
        !view.isShown -> emptyList()
        view is androidx.recyclerview.widget.RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the positive button ("OK", "Yes", …) of the dialog shown last. */
    /**
     * The dialogs showing over [activity], latest last. A screen that an earlier restart finished is kept by Robolectric
     * (a device destroys it) with its Settings, which hear a change too and ask over that screen.
     */
    fun dialogsOver(activity: Activity): List<AlertDialog> = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .filter { it.isShowing && generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.contains(activity) }

    fun confirmDialog() {
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idle()
        when (val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /** Opens drawer item [id] the way a tap on it does and waits until the screen shows [until]. */
    fun open(main: MainActivity, id: Int, until: (String) -> Boolean = { it.isNotBlank() }): String {
        main.onNavigationItemSelected(main.findViewById<com.google.android.material.navigation.NavigationView>(pl.edu.aps.mobilny.R.id.nav_view).menu.findItem(id))
        return waitForTexts(main.window.decorView, until = until)
    }

    /** The shown view under [root] with id [id] (the first, depth first) that passes [where]. */
    inline fun <reified T : View> byId(root: View, id: Int, where: (T) -> Boolean = { true }): T =
        views(root).filterIsInstance<T>().firstOrNull { it.id == id && where(it) }
            ?: error(root.resources.getResourceEntryName(id) + " is not shown; the window shows " + texts(root.rootView))

    /** Sets [day] in the date picker that [main] shows next (the app's "datePickerDialog") and confirms it. */
    fun pickDate(main: MainActivity, day: java.time.LocalDate) {
        var picker: pl.edu.velvaro.mobilny.apputils.AsyncDatePickerFragment? = null
        idleUntil { picker = main.supportFragmentManager.findFragmentByTag("datePickerDialog") as pl.edu.velvaro.mobilny.apputils.AsyncDatePickerFragment?; picker?.dialog != null }
        (picker!!.dialog as android.app.DatePickerDialog).run {
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /** Chooses [day]'s tab of a week's timetable as a finger does; returns that day's page once the pager has slid to it. */
    fun chooseDay(week: pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout, day: String): View {
        tap(week.tabs, day)
        val pager = week.pager
        var seen = Int.MIN_VALUE
        idleUntil { drawFrame(pager.rootView); (pager.scrollX == seen).also { seen = pager.scrollX } }
        return pager.children.single { it.left == pager.scrollX }
    }

    /** The first shown list under [root] with rows. */
    fun list(root: View): androidx.recyclerview.widget.RecyclerView = lists(root).first { (it.adapter?.itemCount ?: 0) > 0 }
}
