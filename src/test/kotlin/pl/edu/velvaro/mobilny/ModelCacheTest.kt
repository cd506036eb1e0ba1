/*
 * Checks that a screen's cached model is reused while fresh and fetched again once stale. Opening
 * the tests screen loads a TestsListModel and saves it in the file cache under
 * TestsListViewModel's qualified name. Then a technical break makes every server call fail. A new
 * view model refreshed within the timeout still gets a model and no error, so that model can only
 * have come from the cache. Once the cached model's timestamp is pushed back past five minutes, a
 * refresh reports ApiTechnicalBreakException, which shows that it went to the server.
 */
package pl.edu.velvaro.mobilny

import android.os.Bundle
import app.prefs.FileCache
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.tests.TestsListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import tests.TestsListModel

/** A screen's cached model: used while fresh (no server call), fetched again once older than its timeout (5 min). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModelCacheTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aFreshModelComesFromTheCacheAndAStaleOneFromTheServer() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_tests))
        // Waiting for "Linear Algebra" makes sure the first load has finished and the model is
        // cached before the break starts.
        app.waitForScreen(main, "cache-tests") { it.contains("Linear Algebra") }
        // From now on a call to the server fails, so a loaded model can only come from the cache.
        app.technicalBreak(true)

        val fresh = TestsListViewModel(Bundle())
        fresh.refresh()
        // A fresh refresh raises nothing to wait on, so the test idles for a fixed second before
        // it checks the result.
        val end = System.currentTimeMillis() + 1000
        app.idleUntil { System.currentTimeMillis() > end }
        assertTrue(fresh.modelData.value is TestsListModel)
        assertNull(fresh.errorData.value)

        val key = TestsListViewModel::class.qualifiedName!!
        val cached = FileCache.loadFile(key) as TestsListModel
        // 5 * 60 * 1000 + 1 = 300001 ms, one millisecond past the five-minute timeout, so the
        // model now counts as stale.
        cached.lastUpdateTimestampMs -= 5 * 60 * 1000 + 1
        // Saved back under the same key, so the next view model reads the aged copy.
        FileCache.saveFile(key, cached)
        val stale = TestsListViewModel(Bundle())
        stale.refresh()
        app.idleUntil { stale.errorData.value != null }
        assertTrue(stale.errorData.value is ApiTechnicalBreakException)
    }
}
