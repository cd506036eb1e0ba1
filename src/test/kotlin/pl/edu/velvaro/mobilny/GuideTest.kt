/*
 * Opens the guide from the drawer, checks its chapter list and then one chapter's page. The drawer
 * item is used only after the guide has been set on the main activity.
 */
package pl.edu.velvaro.mobilny

import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R

/** The university guide: its chapters from the drawer, and one chapter's pages and entries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuideTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aChapterShowsItsContent() {
        val main = app.signIn("anna")
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Opening waits until main.guide is non-null, so the screen is built with the guide
        // already there.
        app.idleUntil { main.guide != null }
        // performIdentifierAction runs the item's action as a tap would, without opening the
        // drawer.
        menu.performIdentifierAction(R.id.nav_about, 0)
        val chapters = app.waitForScreen(main, "guide") { it.contains("Student life") }
        assertTrue(chapters, chapters.contains("Starting your studies"))
        // The chapter is opened by its shown title, not by its position in the list.
        app.tap(main.window.decorView, "Starting your studies")
        val chapter = app.waitForScreen(main, "guide-chapter") { it.contains("Collect your card at the dean's office.") }
        assertTrue(chapter, chapter.contains("Student card") && chapter.contains("Sign in with your university login."))
    }
}
