package pl.edu.velvaro.mobilny

import android.app.Notification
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

/**
 * New login code: a pushed one-time code becomes a notification, and a tap on it shows its own code (a second code
 * beside it) and its timer.
 */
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
        val push = { code: String, message: String -> bundleOf("event_type" to "onetimecode", "data__code" to code, "message__en" to message,
            "message__pl" to message, "data__issued" to "$now", "data__valid_until" to "${now + 300}") }
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push("482913", "Sign in to the library")))
        // A second code after it: the first code's notification keeps its own code.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push("735104", "Sign in to the dean's office")))

        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val tapped = shadowOf(notifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Sign in to the library" }.contentIntent).savedIntent
        val screen = Robolectric.buildActivity(NewLoginCodeActivity::class.java, tapped).setup().get()
        assertEquals("482913", screen.findViewById<TextView>(R.id.codeValueTextView).text.toString())
        assertEquals("Sign in to the library", screen.findViewById<TextView>(R.id.operationTitleTextView).text.toString())
        val timer = screen.findViewById<View>(R.id.timerView)
        app.idleUntil { timer.isShown && timer.width > 0 }
    }
}
