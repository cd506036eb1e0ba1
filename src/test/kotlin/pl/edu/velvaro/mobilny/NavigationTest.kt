/*
 * Checks that MainActivity opens the right screen after sign-in. One test selects the news drawer
 * item and checks the screen's title and that the item is marked. The other builds a new
 * MainActivity for each notification-style intent extra and checks that the screen it opens starts
 * with the expected title.
 */
package pl.edu.velvaro.mobilny

import android.content.Intent
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R

/** Moving around: a drawer item opens its screen; a notification's intent opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NavigationTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aDrawerItemOpensItsScreen() {
        val main = app.signIn("anna")
        val news = main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_news)
        main.onNavigationItemSelected(news)
        val screen = app.waitForScreen(main, "nav-news") { it.contains("Faculty open day") }
        assertTrue(screen, screen.startsWith(main.getString(R.string.fragment_articles_list_title)))
        // The selected drawer item stays checked after its screen opens.
        assertTrue(news.isChecked)
    }

    @Test
    fun notificationIntentsOpenTheirScreens() {
        val main = app.signIn("anna")
        // Each case is an extra key, its value and the string resource the opened screen's title
        // must match; the value also names the saved screen, e.g. "nav-NEW_GRADE".
        val cases = listOf(
            Triple("ACTION", "NEW_GRADE", R.string.fragment_grades_title),
            Triple("event_type", "mcard", R.string.fragment_mcard_title),
            Triple("data__is_calendar", "true", R.string.fragment_calendar_title))
        for ((key, value, title) in cases) {
            val intent = Intent(main, MainActivity::class.java).putExtra(key, value)
            // Each intent gets a freshly built activity, so every case starts from its extra
            // alone.
            val opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val screen = app.waitForScreen(opened, "nav-$value")
            // The trailing newline makes the title the whole first line rather than the prefix of
            // a longer text.
            assertTrue(screen, screen.startsWith(main.getString(title) + "\n"))
        }
    }
}
