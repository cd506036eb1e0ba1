/*
 * Switches the app language twice through Settings and checks Polish texts after the first restart
 * and English ones after the second. Each switch goes Settings, Language row, choice dialog,
 * restart dialog, then splash, and ends on a newly built main activity. Every check after a switch
 * is run on that returned activity, because the old one belongs to the language that was just
 * replaced.
 */
package pl.edu.velvaro.mobilny

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Settings → Language: choosing "Polski" restarts the app with its own texts in Polish (drawer, grades
 * screen, the restart dialog), and choosing "English" brings the English texts back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanguageSettingJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun polishChoiceChangesTheTextsAndEnglishBringsThemBack() {
        // main is a var because each choice restarts the app and returns a different MainActivity.
        var main = choose(app.signIn("anna"), "Polski")
        assertEquals("Oceny", menu(main).findItem(R.id.nav_grades).title)
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_grades))
        assertTrue(app.waitForScreen(main, "language-pl-grades").contains("Oceny"))

        // The restart question is checked in Polish because the app still runs in Polish when
        // English is chosen; the first call skips this check.
        main = choose(main, "English", restartQuestion = "Aby zastosować zmianę, aplikacja musi zostać uruchomiona ponownie.")
        assertEquals("Grades", menu(main).findItem(R.id.nav_grades).title)
    }

    private fun menu(main: MainActivity) = main.findViewById<NavigationView>(R.id.nav_view).menu

    /** Taps Settings → Language → [entry], answers the restart question, and returns the main screen that opens. */
    private fun choose(main: MainActivity, entry: String, restartQuestion: String? = null): MainActivity {
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_settings))
        app.waitForScreen(main, "language-settings")
        // The Language row is found by its text among the preference list's children, not by its
        // position.
        val rows = (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as PreferenceFragmentCompat).listView
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { app.texts(it).contains(main.getString(R.string.settings_language)) }.performClick()
        // Waits for an AlertDialog that has a list, which is the language choice dialog.
        app.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.listView != null } == true }
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // i is the position of the first row whose text contains the entry; performItemClick needs
        // that row's view, its position and its id.
        val i = (0 until choices.childCount).first { app.texts(choices.getChildAt(it)).contains(entry) }
        choices.performItemClick(choices.getChildAt(i), i, choices.getItemIdAtPosition(i))
        // The restart question over this screen.
        app.idleUntil { app.dialogsOver(main).any { it.listView == null } }
        // The dialog without a list is the restart question, told apart from the choice dialog
        // that may still be over the screen.
        val restart = app.dialogsOver(main).last { it.listView == null }
        if (restartQuestion != null) assertTrue(app.waitForTexts(restart.window!!.decorView).contains(restartQuestion))
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive answer starts the splash screen, and the splash then starts the main
        // screen, so both are built in that order.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.nextStarted(main)).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, app.nextStarted(splash)).setup().get()
    }
}
