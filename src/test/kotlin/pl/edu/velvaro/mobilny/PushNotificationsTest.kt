package pl.edu.velvaro.mobilny

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.notifications.MessagingService

/** Push notifications: a new grade's message posts a notification that opens Grades; a new token is registered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationsTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aNewGradeIsNotifiedAndItsTapOpensGrades() {
        val main = app.signIn("anna")
        app.waitForScreen(main, "push-before")
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("event_type", "grades/grade")
            putString("examrep_id", "E1")
            putString("exam_session_number", "1")
            putString("operation", "update")
        }))
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        app.idleUntil { notifications.allNotifications.any { it.contentIntent != null } }
        val grade = notifications.allNotifications.first { it.contentIntent != null }
        assertTrue(grade.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Physics I"))

        val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(grade.contentIntent).savedIntent).setup().get()
        val screen = app.waitForScreen(opened, "push-grades") { it.contains("Physics I") }
        assertTrue(screen, screen.startsWith(main.getString(R.string.fragment_grades_title) + "\n"))
    }

    @Test
    fun aNewTokenIsRegisteredAtTheServer() {
        app.signIn("anna")
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("device-token-1")
        val anna = app.server.data().path("users").first { it.path("_login").asText() == "anna" }
        app.idleUntil { anna.path("_fcm_tokens").any { it.asText() == "device-token-1" } }
    }
}
