package pl.edu.velvaro.mobilny

import android.view.View
import android.view.ViewGroup
import app.cards.ui.CardItemView
import app.prefs.FileCache
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData

/**
 * My eID: the student card's row opens the card's front on its own screen, which the manifest must declare.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EidCardJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    private fun cards(view: View): List<CardItemView> = when (view) {
        is CardItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun opensTheStudentCardsFront() {
        val main = app.signIn("anna")
        // From here on an activity that the manifest does not declare can't be started.
        shadowOf(main.application).checkActivities(true)
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_eID))
        val studentCard = main.getString(R.string.eid_student_card)
        app.waitForScreen(main, "eid") { it.contains(studentCard) }
        val card = cards(main.window.decorView).single { it.title.text == studentCard }
        card.basicContainer.performClick()
        card.buttonCardFront.performClick()

        val opened = app.nextStarted(main)
        assertEquals(CardViewActivity::class.java.name, opened.resolveActivity(main.packageManager).className)
        val screen = Robolectric.buildActivity(CardViewActivity::class.java, opened).setup().get()
        app.idleUntil { screen.imageView.drawable != null }
        assertFalse(screen.isFinishing)
        app.waitForScreen(screen, "eid-card-front") { true }

        // The card the NFC service shows readers (its module is off in the config, so its part of loading the user
        // runs here): the one whose barcode is her library card's number.
        runBlocking { main.loadUserData(getBasicUserData(listOf("library_card_id")).libraryCardId) }
        main.saveLoadedData()
        assertEquals("K1", (FileCache.loadCached(FileCache.CacheKey.NFC_CARD) as Card?)?.id)
    }
}
