/*
 * Signs in as jan, opens the eID screen through the navigation callback, and for each of the front
 * and back buttons builds CardViewActivity from the intent that the click started. A side counts
 * as drawn once its ImageView holds a BitmapDrawable whose bitmap has a positive width and height.
 */
package pl.edu.velvaro.mobilny

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.eID.CardViewActivity

/** My eID as a lecturer: both sides of the staff card open full screen with a drawn card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class StaffCardJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun staffCardShowsBothSides() {
        val main = app.signIn("jan")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_eID))
        app.waitForTexts(main.window.decorView) { it.contains("Staff card") }
        for (button in listOf(R.id.buttonCardFront, R.id.buttonCardBack)) {
            main.findViewById<View>(button).performClick()
            // Under Robolectric the click only records the start; building the activity from the
            // recorded intent is what runs it.
            val card = Robolectric.buildActivity(CardViewActivity::class.java, app.nextStarted(main)).setup().get()
            val image = card.findViewById<ImageView>(R.id.imageView)
            // The drawable may not be a bitmap yet, so a missing one counts as width 0 and the
            // wait goes on.
            app.idleUntil { (image.drawable as? BitmapDrawable)?.bitmap?.width ?: 0 > 0 }
            assertTrue((image.drawable as BitmapDrawable).bitmap.height > 0)
        }
    }
}
