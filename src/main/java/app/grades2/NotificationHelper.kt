/*
 * Posts app notifications built from push data maps. Event and theses handlers turn the en/pl
 * fields into a localized message, make sure the events channel exists, then call
 * showNotification, which posts with a tap PendingIntent and a randomly drawn request code and
 * notification id. showEventNotification then posts a group summary at fixed id 2 through
 * showDefaultNotification and showGroupedNotification. Grade and test changes are handed to
 * background work on the IO dispatcher. On API 26+ the channel has to exist before posting to it,
 * so the channel is created ahead of each post.
 */
package app.grades2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.entities.LangDict

object NotificationHelper {
fun createNotificationChannel(context: Context, notificationChannel: String, channelNameRes: Int, channelDescriptionRes: Int) {
    // Channels exist only from API 26, so below that this returns at once and the channel id given
    // to the builders is ignored.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    // create the notification channel, required for API 26+
    val name = context.getString(channelNameRes)
    val description = context.getString(channelDescriptionRes)
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    val channel = NotificationChannel(notificationChannel, name,
            NotificationManager.IMPORTANCE_DEFAULT)
    channel.description = description
    // Creating a channel with an id that already exists updates its name and description instead
    // of adding a second one, so this can run before every post.
    notificationManager.createNotificationChannel(channel)
}

fun showEventNotification(context: Context, data: Map<String, String>) {
    // ifBlank turns a blank localized name into null, so the elvis falls back to the generic
    // events string.
    val signature = StringUtils.localize(LangDict(data["event_type_dict__name__en"], data["event_type_dict__name__pl"]))
            .ifBlank { null } ?: context.getString(R.string.events_notification_message)
    val message = StringUtils.localize(LangDict(data["message__en"], data["message__pl"]))
    val url = data["data__details_url"]
    val notificationChannel = "pl.edu.velvaro.mobilny.EVENTS_CHANNEL"

    createNotificationChannel(context, notificationChannel, R.string.events_channel_name, R.string.events_channel_description)

    // With a details URL, a tap opens it through ACTION_VIEW and no extras are attached; without
    // one, the whole data map is passed as extras to the default MainActivity intent.
    if (!url.isNullOrBlank()) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(url)
        showNotification(context, signature, message, emptyMap(), intent = intent)
    } else {
        showNotification(context, signature, message, data)
    }

    // After every event the group summary at id 2 is posted again, replacing the previous one.
    showDefaultNotification(context)
}

fun generateNotificationId(): Int {
    // IDs below the offset are left for fixed notifications.
    val offset = 10
    val generator = Random()
    // nextInt(50000) returns 0 to 49999, so ids fall in 10 to 50009; for example a draw of 0 gives
    // 10, which stays clear of the fixed summary id 2.
    return offset + generator.nextInt(50000)
}

fun showNotification(context: Context, title: String, notificationText: String,
                     intentExtra: Map<String, String> = mapOf("ACTION" to "NEW_NOTIFICATION"),
                     notificationChannel: String = "pl.edu.velvaro.mobilny.EVENTS_CHANNEL",
                     notificationGroup: String = "pl.edu.velvaro.mobilny.EVENTS",
                     intent: Intent = Intent(context, MainActivity::class.java)) {
    // This is the same Intent object as the argument, so the extras and flags below are added to
    // the caller's intent.
    val closeIntent = intent
    intentExtra.forEach { closeIntent.putExtra(it.key, it.value) }

    // If the target activity is already in the task, the activities above it are closed and it is
    // brought to the front.
    closeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    // A request code of its own gives every notification its own PendingIntent and extras.
    val requestCode = generateNotificationId()
    // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent; FLAG_IMMUTABLE is
    // added only from API 23, so on newer devices flag is UPDATE_CURRENT or IMMUTABLE.
    val flag = 0 or PendingIntent.FLAG_UPDATE_CURRENT or
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 0 else PendingIntent.FLAG_IMMUTABLE
    val pendingIntent = PendingIntent.getActivity(context, requestCode, closeIntent, flag)

    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val mBuilder = NotificationCompat.Builder(context, notificationChannel)
    mBuilder.setSmallIcon(R.drawable.ic_app_icon_solid_48dp)
    mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
    mBuilder.setContentTitle(title)
    mBuilder.setContentText(notificationText)
    val style = NotificationCompat.BigTextStyle()
    style.bigText(notificationText)
    mBuilder.setStyle(style)
    mBuilder.setGroup(notificationGroup)
    mBuilder.setAutoCancel(true)
    mBuilder.setSound(soundUri)
    // High priority
    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
    mBuilder.setContentIntent(pendingIntent)

    // This is a second random draw, separate from the request code, so each call normally adds a
    // new notification rather than replacing one.
    val notificationId = generateNotificationId()

    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.notify(notificationId, mBuilder.build())
}

/**
 * The default id 2 is below the offset of 10 used for random ids, so the summary keeps its own
 * slot.
 */
fun showDefaultNotification(context: Context, channel: String = "pl.edu.velvaro.mobilny.EVENTS_CHANNEL",
                            notificationGroup: String = "pl.edu.velvaro.mobilny.EVENTS", notificationId: Int = 2,
                            textRes: Int = R.string.events_notification_fallback) {
    showGroupedNotification(context, channel, notificationGroup, notificationId, textRes)
}

fun showGroupedNotification(context: Context, channel: String, notificationGroup: String,
                            notificationId: Int, stringId: Int) {
    // Grouped summary notifications are only shown from API 24
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
    val notificationManager = NotificationManagerCompat.from(context)
    val builder = NotificationCompat.Builder(context, channel)
    builder.setContentTitle(context.getString(stringId))
    builder.setSmallIcon(R.drawable.ic_app_icon_solid_48dp)
    builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
    builder.setAutoCancel(true)
    builder.setGroup(notificationGroup)
    // Group summary
    builder.setGroupSummary(true)
    val notification = builder.build()
    // Posting again with the same id replaces the earlier summary, so there is one summary per id.
    notificationManager.notify(notificationId, notification)
}

/**
 * Fetches the changed grade and posts its notification off the main thread.
 */
fun showGradeNotification(context: Context, examId: String, sessionNumber: String, operation: String) {
    // GlobalScope ties the work to no lifecycle; it keeps the given context until the task
    // finishes.
    GlobalScope.launch(Dispatchers.IO) { GradeNotificationTask.show(context, operation, examId, sessionNumber) }
}

/**
 * Fetches the changed test node and posts its notification off the main thread.
 */
fun showTestNotification(context: Context, resourceName: String, nodeId: String, operation: String) {
    GlobalScope.launch(Dispatchers.IO) { TestNotificationJob(nodeId, resourceName, context, operation).run() }
}

/**
 * A theses event: tapping it opens the report to sign in the main activity.
 */
fun generateNotification(context: Context, eventType: String, data: Map<String, String>) {
    // The eventType argument is not read; the notification's title comes from a fixed string
    // resource.
    val message = StringUtils.localize(LangDict(data["message__en"], data["message__pl"]))
    createNotificationChannel(context, "pl.edu.velvaro.mobilny.EVENTS_CHANNEL", R.string.events_channel_name, R.string.events_channel_description)
    // The + operator returns a new map in which event_type is set to EXAM_REPORT_TO_SIGN,
    // overriding any event_type already present in data.
    showNotification(context, context.getString(R.string.fragment_theses_sign_report_title), message,
            data + ("event_type" to "EXAM_REPORT_TO_SIGN"))
}
}
