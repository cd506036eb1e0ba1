/*
 * Routes incoming push messages from Firebase Cloud Messaging to notifications and keeps the
 * device's FCM token cached and registered with the API. onMessageReceived reads the message's
 * event type and picks the first branch whose prefix or exact value matches. Each branch shows its
 * notification only when the matching feature is enabled for the current user. onNewToken caches
 * every new token, then sends it to the server in the background once the user is logged in. The
 * companion object clears or re-requests the token around logout and login.
 */
package pl.edu.velvaro.mobilny.notifications

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.prefs.FileCache
import localization.localized
import app.calendar4.logApiError
import app.calendar4.writeLog
import app.grades2.NotificationHelper
import app.grades2.PushUserModel
import app.contracts.ThemedActivity
import app.model.academic.UserModel
import util.whenEnabled

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.ktx.messaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.NewLoginCodeActivity
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import pl.edu.velvaro.mobilny.usosapi.sendFcmToken

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A service that handles FCM token and incoming messages.
 */
class MessagingService : FirebaseMessagingService(), LifecycleOwner {
    /**
     * Created in onCreate and returned by lifecycle, so reading lifecycle before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        ThemedActivity.localeUpdater.apply(this)
        if (!isUserLoggedInApi(applicationContext)) {
            // Handle push notification only when user is logged in
            return
        }
        // Saved API tokens are loaded before the current user is read. With no current user, the
        // message is dropped without any notification.
        UsosApi.loadSavedApiTokens(applicationContext)
        val currentUser = UserModel.factory.current() ?: return
        // All feature flags are computed up front, including those the chosen branch never uses.
        val isGradesModuleEnabled =
            FeaturesChecker.isEnabled(Feature.Module.Grades, currentUser)
        val isMassEmailModuleEnabled = FeaturesChecker.isEnabled(Feature.Module.Tests, currentUser)
        val isMcardModuleEnabled =
            FeaturesChecker.isEnabled(Feature.Module.MCitizen, currentUser)
        val isCalendarEnabled =
            FeaturesChecker.isEnabled(Feature.ModuleElement.Calendar.UserEvent, currentUser)
        val isThesesEnabled =
            FeaturesChecker.isEnabled(Feature.Module.Theses, currentUser)
        // event_type_dict__id is the fallback when event_type is absent. For example, a payload
        // carrying only event_type_dict__id = "grades/x" takes the grades branch. With both keys
        // absent, eventType is null.
        val eventType =
            remoteMessage.data["event_type"] ?: remoteMessage.data["event_type_dict__id"]
        // orEmpty turns a null type into "", so every prefix test fails. A null type falls through
        // to the last branch, where it is ignored.
        if (eventType.orEmpty().startsWith("grades/")) {
            isGradesModuleEnabled.whenEnabled {
                // examrep_id is preferred over exam_id. All three values must be present, or
                // nothing is shown.
                val examRepId = remoteMessage.data["examrep_id"] ?: remoteMessage.data["exam_id"]
                val examSessionNumber = remoteMessage.data["exam_session_number"]
                val operation = remoteMessage.data["operation"]
                if (examRepId != null && examSessionNumber != null && operation !=
                    null
                ) {
                    NotificationHelper.showGradeNotification(
                        this@MessagingService,
                        examRepId, examSessionNumber, operation
                    )
                }
            }
        } else if (eventType.orEmpty().startsWith("crstests/")) {
            isMassEmailModuleEnabled.whenEnabled {
                val nodeId = remoteMessage.data["node_id"]
                val operation = remoteMessage.data["operation"]
                if (nodeId != null && operation != null)
                    // eventType cannot be null here, because its orEmpty form matched a non-empty
                    // prefix.
                    NotificationHelper.showTestNotification(this@MessagingService, eventType!!, nodeId, operation)
            }
        } else if (eventType == "onetimecode") {

            isCalendarEnabled.whenEnabled {
                val code = remoteMessage.data["data__code"]
                val pushMessage: LangDict =
                    LangDict(remoteMessage.data["message__en"], remoteMessage.data["message__pl"])
                val title = pushMessage.localized()
                val issuedTimestamp = remoteMessage.data["data__issued"]
                val validUntil = remoteMessage.data["data__valid_until"]
                if (code != null) {
                    // The channel id passed here must match the one given to the builder below, or
                    // the notification targets a channel that was never created.
                    NotificationHelper.createNotificationChannel(
                        this,
                        "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL",
                        R.string.login_code_channel_name,
                        R.string.login_code_channel_description
                    )

                    val context = this
                    val intent = Intent(this, NewLoginCodeActivity::class.java).apply {
                        putExtra("CODE", code)
                        putExtra("CODE_TITLE", title)
                        // A missing or non-numeric timestamp yields a null extra, not a failure.
                        putExtra("CODE_ISSUED", issuedTimestamp?.toIntOrNull())
                        putExtra("CODE_VALID_UNTIL", validUntil?.toIntOrNull())
                        // If the login code activity is already on the back stack, the activities
                        // above it are cleared instead of a new copy being stacked.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }

                    // A fresh request code keeps each code's PendingIntent distinct. With
                    // FLAG_UPDATE_CURRENT, a reused request code would overwrite the extras of an
                    // earlier code's notification. FLAG_IMMUTABLE exists only from API 23, so
                    // older versions add no flag.
                    val pendingIntent = PendingIntent.getActivity(
                        context, NotificationHelper.generateNotificationId(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            PendingIntent.FLAG_IMMUTABLE else 0
                    )

                    val soundUri =
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                    val safeTitle = if (title.isNullOrBlank()) {
                        context.getString(R.string.notify_login_code_fallback)
                    } else title

                    // The title is always the fallback string. The localized message goes into the
                    // text and the expanded big-text view.
                    val builder =
                        NotificationCompat.Builder(context, "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.notify_login_code_fallback))
                            .setContentText(safeTitle)
                            .setStyle(
                                NotificationCompat.BigTextStyle().bigText(safeTitle)
                            )
                            .setGroup("pl.edu.velvaro.mobilny.LOGIN_CODE")
                            .setAutoCancel(true)
                            .setSound(soundUri)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(pendingIntent)

                    // This id is drawn separately from the PendingIntent request code, so each
                    // login code notification gets its own slot instead of replacing an earlier
                    // one.
                    val notificationId = NotificationHelper.generateNotificationId()
                    val notificationManager = NotificationManagerCompat.from(context)
                    notificationManager.notify(notificationId, builder.build())

                    // Posts the summary notification for the login code group, using the same
                    // channel id and group key as the builder above.
                    NotificationHelper.showGroupedNotification(
                        context,
                        "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL",
                        "pl.edu.velvaro.mobilny.LOGIN_CODE",
                        3,
                        R.string.notify_login_code_fallback
                    )
                }
            }
        } else if (isThesesEnabled.run { eventType.orEmpty().startsWith("theses/") }) {
            isThesesEnabled.whenEnabled {
                NotificationHelper.generateNotification(this, eventType!!, remoteMessage.data)
            }
        } else if (isMcardModuleEnabled.run { eventType == "mcard" }) {
            isMcardModuleEnabled.whenEnabled {
                NotificationHelper.showEventNotification(this, remoteMessage.data)
            }
        } else if (eventType.orEmpty().startsWith("payments/")) {
            // A payment reminder opens the payments screen: MainActivity reads ACTION.
            FeaturesChecker.isEnabled(Feature.Module.Payments, currentUser).whenEnabled {
                // The + operator builds a new map, so the message data stays unchanged. An ACTION
                // key already in the payload is replaced.
                NotificationHelper.showEventNotification(this, remoteMessage.data + ("ACTION" to "PAYMENT_DEADLINE"))
            }
        } else {
            // Any other non-null event type is shown as a generic event notification, but only
            // while the calendar user-event element is enabled.
            if (eventType != null) {
                isCalendarEnabled.whenEnabled {
                    NotificationHelper.showEventNotification(this, remoteMessage.data)
                }
            }
        }
    }

    /**
     * The token is cached before the login check, so it survives logout and failed sends and can
     * be registered later.
     */
    override fun onNewToken(token: String) {
        writeLog(Log.DEBUG, "MessagingService", "Mobile USOS refreshed FCM token")
        val pushUserModel = PushUserModel(token)
        FileCache.saveCached(FileCache.CacheKey.FIREBASE_USER, pushUserModel)
        if (!isUserLoggedInApi(applicationContext)) {
            // Only cache the token while logged out
            return
        }
        // Get API tokens and send token to the server
        UsosApi.loadSavedApiTokens(applicationContext)
        // The send runs off the main thread. On success the same model is marked sent and saved
        // again. On ApiException the error is logged and the cache keeps the first saved, unsent
        // state. Other exceptions are not caught here.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                sendFcmToken(token)
                // Mark the cached token as sent
                pushUserModel.isSent = true
                FileCache.saveCached(FileCache.CacheKey.FIREBASE_USER, pushUserModel)
            } catch (e: ApiException) {
                logApiError("FCM token not sent!")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry = LifecycleRegistry(this)
        // The registry is moved only to CREATED in this class.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    companion object Initializer {
        /**
         * Deletes the Firebase installation and the FCM token.
         */
        fun initialize() {
            // Both calls return Firebase tasks that are not awaited, so initialize returns before
            // the deletion finishes.
            FirebaseInstallations.getInstance().delete()
            Firebase.messaging.deleteToken()
        }

        /**
         * Asks for the current FCM token after a login and caches it unsent, so the main activity
         * registers it with the server once the user data is loaded.
         */
        fun subscribeToTopics() {
            // runCatching catches only exceptions thrown while requesting the token. A failed
            // token task is not observed, because only a success listener is attached.
            runCatching {
                Firebase.messaging.token.addOnSuccessListener { token ->
                    FileCache.saveCached(FileCache.CacheKey.FIREBASE_USER, PushUserModel(token))
                }
            }
        }
    }
}
