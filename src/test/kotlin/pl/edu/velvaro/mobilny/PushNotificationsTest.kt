/*
 * Hands messages straight to MessagingService's onMessageReceived as RemoteMessage bundles of
 * string data, then reads the posted notifications through Robolectric's shadow of
 * NotificationManager. A tap is replayed by taking the Intent saved in a notification's content
 * PendingIntent and launching a new MainActivity with it, whose screen or fragment is then
 * checked. The helpers post and tap work as a pair: post waits for the first notification that has
 * a tap intent, and tap cancels all notifications before launching, so the next post finds only
 * the new one. The token test calls onNewToken and then reads the users back from the server's
 * data.
 */
package pl.edu.velvaro.mobilny

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.notifications.MessagingService
import pl.edu.velvaro.mobilny.payments.PaymentsFragment
import pl.edu.velvaro.mobilny.tests.GarleZoFragment

/**
 * Push notifications: each kind of message posts a notification whose tap opens its screen (a new grade:
 * Grades, with a payment reminder beside it: Payments; a test's points: that test; a calendar event: the calendar;
 * mLegitymacja: the mCard screen; the one-time code: LoginCodeJobTest); theses stay off with their module; a new
 * token is registered.
 */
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
        // Robolectric builds and creates the service without binding it, so the test calls its
        // callbacks directly.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("event_type", "grades/grade")
            putString("examrep_id", "E1")
            putString("exam_session_number", "1")
            putString("operation", "update")
        }))
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        // Only notifications that carry a tap (a content intent) count here, and the looper is
        // idled until one appears.
        app.idleUntil { notifications.allNotifications.any { it.contentIntent != null } }
        val grade = notifications.allNotifications.first { it.contentIntent != null }
        assertTrue(grade.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Physics I"))
        // A payment reminder after it: each notification keeps its own tap.
        receive("event_type" to "payments/deadline", "message__en" to "A payment is due")
        // The grade notification stays posted, so two with a tap mean the reminder was posted as a
        // notification of its own and did not replace the grade's.
        app.idleUntil { notifications.allNotifications.count { it.contentIntent != null } == 2 }
        // single fails if no notification, or more than one, has exactly this text.
        val payment = notifications.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "A payment is due" }

        // savedIntent is the Intent that the PendingIntent wraps; starting MainActivity with it
        // replays the user's tap.
        val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(grade.contentIntent).savedIntent).setup().get()
        val screen = app.waitForScreen(opened, "push-grades") { it.contains("Physics I") }
        // The screen's text must begin with the Grades title as its own line, so the tap landed on
        // Grades itself.
        assertTrue(screen, screen.startsWith(main.getString(R.string.fragment_grades_title) + "\n"))
        val payments = Robolectric.buildActivity(MainActivity::class.java, shadowOf(payment.contentIntent).savedIntent).setup().get()
        app.waitForScreen(payments, "push-payments") { it.contains("Tuition fee") }
        assertTrue(app.screen(payments) is PaymentsFragment)
    }

    @Test
    fun eachKindOpensItsScreenAndThesesStayOff() {
        val main = app.signIn("anna")
        app.waitForScreen(main, "push-before")
        val test = tap(main, post(main, "event_type" to "crstests/user_point", "node_id" to "T3", "operation" to "update"),
            "You received 8 points: Problem 1 - Test 1 - Programming I")
        app.waitForScreen(test, "push-test") { it.contains("Programming I") && it.contains("Test 1") }
        assertTrue(app.screen(test) is GarleZoFragment)
        val calendar = tap(main, post(main, "event_type" to "events/event", "message__en" to "Christmas concert",
            "event_type_dict__name__en" to "University event", "data__is_calendar" to "true"), "Christmas concert")
        app.waitForScreen(calendar, "push-calendar")
        assertTrue(app.screen(calendar) is CalendarFragment)
        val mcard = tap(main, post(main, "event_type" to "mcard", "message__en" to "Your mLegitymacja is ready"), "Your mLegitymacja is ready")
        app.waitForScreen(mcard, "push-mcard") { it.contains(app.shown("2027-03-31")) }
        // The theses module is off in Feature.kt: its message posts nothing.
        receive("event_type" to "theses/report_to_sign", "message__en" to "A report to sign", "report_id" to "DR1")
        // With nothing expected to post there is no condition to wait on, so three seconds of
        // main-looper time are run and only then is the absence checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Each earlier tap cancelled all notifications, so any notification with a tap here could
        // only come from the theses message.
        assertTrue(notifications(main).allNotifications.none { it.contentIntent != null })
    }

    private fun notifications(main: MainActivity) = shadowOf(main.getSystemService(NotificationManager::class.java))

    /**
     * Builds a new service for each message; every pair becomes a string extra of the message
     * bundle.
     */
    private fun receive(vararg data: Pair<String, String>) = Robolectric.buildService(MessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))

    /** Hands the messaging service a message with [data] and returns the notification that it posts. */
    private fun post(main: MainActivity, vararg data: Pair<String, String>): Notification {
        receive(*data)
        var posted: Notification? = null
        // The wait's condition stores the first notification with a tap in posted as it checks,
        // with a limit of 20_000 for the wait. This relies on no such notification being left from
        // before, which the cancelAll in tap provides between calls.
        app.idleUntil(20_000) { notifications(main).allNotifications.firstOrNull { it.contentIntent != null }?.also { posted = it } != null }
        return posted!!
    }

    /** Checks the notification's text, taps it, and returns the main screen that it opens. */
    private fun tap(main: MainActivity, notification: Notification, text: String): MainActivity {
        // The whole text is compared, so a message such as the test's points line must match in
        // full.
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val intent = shadowOf(notification.contentIntent).savedIntent
        // Cleared before the next message, so that the next post picks up only the new
        // notification.
        main.getSystemService(NotificationManager::class.java).cancelAll()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun aNewTokenIsRegisteredAtTheServer() {
        app.signIn("anna")
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("device-token-1")
        app.idleUntil {
            // The test has no assertion of its own: it rests on this wait until anna's _fcm_tokens
            // array in the server's users holds the new token.
            app.server.data().path("users").first { it.path("_login").asText() == "anna" }.path("_fcm_tokens").any { it.asText() == "device-token-1" }
        }
    }
}
