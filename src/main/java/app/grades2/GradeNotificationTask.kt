/*
 * Builds and posts a grade-change notification for one exam session. For create or update it
 * fetches the grade, and for delete it fetches the exam's course. It then writes the new grade, or
 * null, into the cached grades model and posts the notification and its group summary on the
 * grades channel. Last, it sends a local broadcast that also sets the refresh flags. If there is
 * no current user, it returns before doing any of this.
 */
package app.grades2

import android.content.Context
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import logging.StringUtils
object GradeNotificationTask {
    suspend fun show(
        context: Context,
        action: String,
        examId: String,
        sessionNumber: String,
    ) {
        val user = UserModel.current() ?: return
        // The title is set once here and never reassigned, so every notification from this method
        // carries the fallback string as its title.
        var title = context.getString(R.string.notify_grade_fallback)
        // For an action other than create, update or delete, the text stays empty and the cached
        // model is not touched, but a notification is still posted.
        var text = ""
        when (action) {
            "create", "update" -> {
                // fetchGrade returns null on any failure. That null is still written into the
                // cache, and buildGradeMessage then produces the fallback text.
                val grade = GradeNotifications.fetchGrade(examId, sessionNumber)
                // toInt is outside any runCatching, so a non-numeric sessionNumber throws here and
                // nothing is posted.
                GradeNotifications.updateSessionGrade(
                    examId,
                    sessionNumber.toInt(),
                    grade,
                )
                text =
                    GradeNotifications.buildGradeMessage(
                        context.resources,
                        grade,
                        action,
                        user.isMale,
                    )
            }

            "delete" -> {
                // The course is fetched only to name it in the message. If the fetch fails, course
                // is null and normalizeText receives null.
                val course = GradeNotifications.fetchExamCourse(examId)
                GradeNotifications.updateSessionGrade(
                    examId,
                    sessionNumber.toInt(),
                    null,
                )
                text =
                    context.resources.getString(
                        R.string.notify_grade_delete,
                        StringUtils.normalizeText(course?.name),
                    )
            }
        }
        // These keys and values match the extras of the intent sent by broadcastNewGrade.
        val extras =
            mapOf(
                "ACTION" to "NEW_GRADE",
                "EXAM_ID" to examId,
                "SESSION_NO" to sessionNumber,
            )
        // The channel is created before posting, because Android 8.0 and later require the channel
        // to exist before a notification can be shown on it.
        NotificationHelper.createNotificationChannel(
            context,
            "pl.edu.velvaro.mobilny.GRADES_CHANNEL",
            R.string.grades_channel_name,
            R.string.grades_channel_description,
        )
        NotificationHelper.showNotification(
            context,
            title,
            text,
            extras,
            "pl.edu.velvaro.mobilny.GRADES_CHANNEL",
            "pl.edu.velvaro.mobilny.GRADES",
        )
        // The group summary uses the same channel id and group key as the single notification
        // above.
        NotificationHelper.showGroupedNotification(
            context,
            "pl.edu.velvaro.mobilny.GRADES_CHANNEL",
            "pl.edu.velvaro.mobilny.GRADES",
            0,
            R.string.notify_grade_fallback,
        )
        // broadcast failures are ignored
        runCatching {
            GradeNotifications.broadcastNewGrade(examId, sessionNumber, context)
        }
    }
}
