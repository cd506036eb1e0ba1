/*
 * Delivers a payment push to MessagingService, takes the notification that has a tap action, and
 * starts MainActivity with the intent that the tap would send. The test then checks that the
 * payments screen opens with the message's fee text.
 */
package pl.edu.velvaro.mobilny.notifications

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.payments.PaymentsFragment

/** A payment push shows a notification whose tap opens the payments screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class PaymentPushJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun paymentNotificationOpensPayments() {
        val main = app.signIn("anna")
        // The home screen is loaded before the push arrives.
        app.waitForScreen(main, "push-home")
        // setupService creates the service so onMessageReceived can be called directly, with a
        // data-only message of type payments/payment_deadline and its English text.
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app")
            .setData(mapOf("event_type" to "payments/payment_deadline", "message__en" to "Tuition fee due on 31.01"))
            .build())
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Only one notification may have a content intent; the shadow gives the Intent wrapped in
        // that PendingIntent.
        val tap = shadowOf(notifications.single { it.contentIntent != null }.contentIntent).savedIntent
        // A new activity built from that intent stands for the user's tap.
        val opened = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        val shown = app.waitForScreen(opened, "push-payments") { it.contains("Tuition fee") }
        assertTrue(shown, app.screen(opened) is PaymentsFragment)
    }
}
