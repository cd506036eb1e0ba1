package pl.edu.velvaro.mobilny

import android.view.View
import android.widget.Button
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.navigation.NavigationView
import featureview.FeatureItemView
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
import pl.edu.velvaro.mobilny.features.FeaturesFragment

/**
 * About the app: the dialog names the app and its version, tells about it, opens the licences list, and seven taps on
 * the version open the features screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theAboutDialogOpensTheLicencesList() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_about_app))
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        assertEquals(listOf("Mobilny", "1.12.2f", "Licences", "OK"), app.texts(root))
        // The installed app's version (the manifest's) is the one the dialog shows.
        assertEquals("1.12.2f", main.packageManager.getPackageInfo(main.packageName, 0).versionName)

        dialog.findViewById<View>(R.id.infoButton).performClick()
        assertEquals(listOf("Mobilny", "1.12.2f", main.getString(R.string.about_app_dialog_text)), app.texts(root))
        dialog.findViewById<View>(R.id.infoButton).performClick()

        dialog.findViewById<Button>(R.id.buttonLicenses).performClick()
        val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, app.nextStarted(main)).setup().get()
        val shown = app.waitForTexts(licences.window.decorView)
        assertTrue(shown, shown.contains("Retrofit"))

        // Seven taps on the version close the dialog and show the features screen, a card each.
        repeat(7) { dialog.findViewById<View>(R.id.tv_app_version).performClick() }
        val features = app.waitForTexts(main.window.decorView) { app.screen(main) is FeaturesFragment && it.contains("Grades") }
        assertTrue(features, !dialog.isShowing && app.views(main.window.decorView).any { it is FeatureItemView })
    }
}
