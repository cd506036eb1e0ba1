package pl.edu.velvaro.mobilny

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.model.academic.UserModel
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.notifications.MessagingService
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

/** New login code: a pushed one-time code becomes a notification, and a tap on it shows the code and its timer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginCodeJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aPushedCodeOpensOnTheLoginCodeScreen() {
        val main = app.signIn("anna")
        // A code pushed before the app knows the user and the server's version finds its module off and posts nothing.
        app.idleUntil { UserModel.factory.current()?.let { FeaturesChecker.isEnabled(Feature.ModuleElement.Calendar.UserEvent, it) } == true }
        val now = (System.currentTimeMillis() / 1000).toInt()
        val push = bundleOf("event_type" to "onetimecode", "data__code" to "482913", "message__en" to "Sign in to the library",
            "message__pl" to "Logowanie do biblioteki", "data__issued" to "$now", "data__valid_until" to "${now + 300}")
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))

        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val tapped = notifications.mapNotNull { it.contentIntent }.map { shadowOf(it).savedIntent }
            .first { it.component?.className == NewLoginCodeActivity::class.java.name }
        val screen = Robolectric.buildActivity(NewLoginCodeActivity::class.java, tapped).setup().get()
        assertEquals("482913", screen.findViewById<TextView>(R.id.codeValueTextView).text.toString())
        assertEquals("Sign in to the library", screen.findViewById<TextView>(R.id.operationTitleTextView).text.toString())
        val timer = screen.findViewById<View>(R.id.timerView)
        app.idleUntil { timer.isShown && timer.width > 0 }
    }
}
