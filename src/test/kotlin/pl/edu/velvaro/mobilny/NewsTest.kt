/*
 * Opens news and switches between its tabs, checking which of three known articles each tab lists:
 * "New laboratory", "Christmas break" and "Faculty open day". Each waitForScreen condition looks
 * for a change that only the new tab can cause, so it passes only after the list is replaced. The
 * assertions then check what the tab includes and excludes. Last, an article is tapped and its
 * body text checked.
 */
package pl.edu.velvaro.mobilny

import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R

/** News: each tab lists its articles (the university's, the student's faculties', all), and an article opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theTabsListTheirArticlesAndAnArticleOpens() {
        val main = app.signIn("anna")
        val screen = main.window.decorView
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_news))
        // The first tab shown lists all three articles.
        val all = app.waitForScreen(main, "news") { it.contains("New laboratory") }
        assertTrue(all, all.contains("Christmas break") && all.contains("Faculty open day"))

        app.tap(screen, main.getString(R.string.fragment_articles_list_university))
        // Waiting for "New laboratory" to disappear, since the old list already holds "Christmas
        // break" and would satisfy a check for it before the switch.
        val university = app.waitForScreen(main, "news-university") { !it.contains("New laboratory") }
        assertTrue(university, university.contains("Christmas break") && !university.contains("Faculty open day"))

        app.tap(screen, main.getString(R.string.fragment_articles_list_my_faculties))
        // "Faculty open day" was absent from the university tab, so its appearance marks the
        // switch to the faculties tab.
        val mine = app.waitForScreen(main, "news-my-faculties") { it.contains("Faculty open day") }
        assertFalse(mine, mine.contains("Christmas break") || mine.contains("New laboratory"))

        app.tap(screen, main.getString(R.string.fragment_articles_list_all))
        // "New laboratory" appears only on the all tab, so its return shows that the list has been
        // reloaded.
        val again = app.waitForScreen(main, "news-all") { it.contains("New laboratory") }
        assertTrue(again, again.contains("Christmas break") && again.contains("Faculty open day"))

        app.tap(screen, "Faculty open day")
        // The wait looks for one body sentence, and the assertion then checks another from the
        // same article.
        val article = app.waitForScreen(main, "news-article") { it.contains("Demonstrations and popular-science talks.") }
        assertTrue(article, article.contains("Candidates are welcome."))
    }
}
