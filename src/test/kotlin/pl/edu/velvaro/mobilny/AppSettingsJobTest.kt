/*
 * Checks that settings changed through the settings screen take effect only in the screens built
 * after the restart the change asks for. Each test signs in, opens settings through the drawer,
 * changes a preference, then calls restart. restart confirms the restart dialog and builds a new
 * splash and main screen from the intents that were started. row finds a preference row by its
 * title, and choose picks an entry from the list dialog that row opens. The night mode that
 * AppCompat keeps is shared by the whole process, so the theme test sets it back before it ends.
 */
package pl.edu.velvaro.mobilny

import android.content.DialogInterface
import android.content.res.Configuration
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R

/**
 * Settings: the theme and the hidden menu sections take effect after the restart that the
 * change asks for; with crash reports on, the next start opens the app as before. (Language:
 * LanguageSettingJobTest; screen lock: SplashJobTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSettingsJobTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver, and
     * stopServer stops it after that test.
     */
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun darkThemeIsUsedAfterTheRestart() {
        var main = openSettings(app.signIn("anna"))
        choose(main, R.string.app_theme, "Dark")
        main = restart(main)
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so this passes only
        // if the rebuilt screen's configuration is in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // The colour resource is resolved against that same configuration, so the test expects the
        // night value of textPrimary here.
        assertEquals(0xFFEEEEEE.toInt(), main.getColor(R.color.textPrimary))
        // Back to the system's choice, as later tests in this process expect.
        choose(openSettings(main), R.string.app_theme, "System default")
        // main is the screen that restart returned before, and openSettings hands it back
        // unchanged; this second restart's result is not needed, because only the global mode is
        // checked.
        restart(main)
        // getDefaultNightMode is static, so this confirms the reset reached the whole process and
        // not just one screen.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aHiddenStudentSectionLeavesTheMenu() {
        var main = openSettings(app.signIn("anna"))
        // This checks the item before the change, so the later assert shows that the setting hid
        // it.
        assertTrue(menu(main).findItem(R.id.studentSphere).isVisible)
        row(main, R.string.settings_hide_student).performClick()
        main = restart(main)
        assertFalse(menu(main).findItem(R.id.studentSphere).isVisible)
        // The settings item must stay visible after the section is hidden.
        assertTrue(menu(main).findItem(R.id.nav_settings).isVisible)
    }

    @Test
    fun crashReportsTurnedOnLeaveTheNextStartWorking() {
        val main = openSettings(app.signIn("anna"))
        row(main, R.string.settings_crashlytics_title).performClick()
        // The default value is false, so a missing key also fails this check.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("crashlytics_enabled", false))
        // The splash is built with no intent, as a fresh launch is; this test has no restart
        // dialog to answer.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStarted returns the intent that the splash started, and the main screen is built
        // from it.
        val next = Robolectric.buildActivity(MainActivity::class.java, app.nextStarted(splash)).setup().get()
        val home = app.waitForScreen(next, "crash-reports-on") { it.contains("Physics I") }
        assertTrue(home, home.contains(next.getString(R.string.dashboard)))
    }

    private fun menu(main: MainActivity) = main.findViewById<NavigationView>(R.id.nav_view).menu

    private fun openSettings(main: MainActivity): MainActivity {
        // The drawer's selection listener is called directly rather than tapping the item.
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_settings))
        app.waitForScreen(main, "settings")
        return main
    }

    private fun row(main: MainActivity, title: Int): android.view.View {
        // The settings screen is expected to be a PreferenceFragmentCompat; its rows are a
        // RecyclerView.
        val rows = (app.screen(main) as PreferenceFragmentCompat).listView
        // first throws if no row has the title; each position is scrolled into view and the driver
        // idles until its holder is bound, because rows that are off screen have no view to read.
        val position = (0 until rows.adapter!!.itemCount).first {
            rows.scrollToPosition(it)
            app.idleUntil { rows.findViewHolderForAdapterPosition(it) != null }
            app.texts(rows.findViewHolderForAdapterPosition(it)!!.itemView).contains(main.getString(title))
        }
        // The holder for the matching position was bound during the last step of the search.
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun choose(main: MainActivity, title: Int, entry: String) {
        row(main, title).performClick()
        app.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null }
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Only the list's laid-out children are searched, so the entry has to be among the rows on
        // screen.
        val i = (0 until choices.childCount).first { app.texts(choices.getChildAt(it)).contains(entry) }
        // The view, position and id are passed as a real tap on the list would pass them.
        choices.performItemClick(choices.getChildAt(i), i, choices.getItemIdAtPosition(i))
        // The wait ends once the latest dialog is an AlertDialog with no list, such as the restart
        // question that restart reads next.
        app.idleUntil { (ShadowDialog.getLatestDialog() as AlertDialog).listView == null }
    }

    /** Answers the restart question and returns the main screen that the restarted app opens. */
    private fun restart(main: MainActivity): MainActivity {
        // The restart question is expected to be the newest dialog over the screen.
        val question = app.dialogsOver(main).last()
        assertTrue(app.texts(question.window!!.decorView).contains(main.getString(R.string.app_restart_required)))
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The restart finished every screen open so far; a device destroys them, which takes them off
        // AppCompat's list of screens to re-theme. Robolectric keeps them (and those of earlier tests).
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        // The splash is built from the intent that the confirmed restart started, and the main
        // screen from the intent the splash started.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.nextStarted(main)).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, app.nextStarted(splash)).setup().get()
    }
}
