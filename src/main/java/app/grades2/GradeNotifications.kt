/*
 * Wraps the API calls and cache writes used when a grade changes. It fetches an exam's course or a
 * selected set of grade fields, builds the message text, patches the cached GradesModel, and
 * announces the change through a local broadcast plus refresh flags. Both fetches turn any
 * exception into null, so callers must cope with missing data. updateSessionGrade and
 * broadcastNewGrade both write through FileCache, so the saved model and the refresh flags are the
 * state shared with the rest of the app.
 */
package app.grades2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.FileCache
import grades.GradesModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.usosapi.getExam
import pl.edu.velvaro.mobilny.usosapi.getGrade
import logging.StringUtils
/**
 * Helpers for grade change notifications.
 */
object GradeNotifications {
    /**
     * Requests only the course field of the exam. Any exception from getExam, network errors
     * included, yields null.
     */
    suspend fun fetchExamCourse(examId: String): Course? =
        runCatching {
            val exam = getExam(
                examId,
                listOf("course"),
            )
            exam.course
        }.getOrNull()

    suspend fun fetchGrade(
        examId: String,
        sessionNumber: String,
    ): Grade? {
        // The nested course_edition selector limits the edition to its course id and name, which
        // buildGradeMessage reads.
        val fields =
            listOf(
                "value_symbol",
                "date_modified",
                "counts_into_average",
                "modification_author",
                "comment",
                "passes",
                "course_edition[course_id|course_name]",
            )
        // The selectors are pipe-joined into one string, for example
        // "value_symbol|date_modified|…", and the nested selector keeps its own pipe inside its
        // brackets.
        val joinedFields = TextUtils.join("|", fields)
        return runCatching {
            getGrade(
                examId,
                sessionNumber,
                joinedFields,
            )
        }.getOrNull()
    }

    fun buildGradeMessage(
        resources: Resources,
        grade: Grade?,
        operation: String,
        isMale: Boolean,
    ): String {
        // A null grade, which is what fetchGrade returns on failure, gives the generic text.
        if (grade == null) {
            return resources.getString(R.string.notify_grade_fallback)
        }
        val gradeValue = grade.valueSymbol
        // normalizeText receives null when the grade has no course edition.
        val courseName = StringUtils.normalizeText(grade.courseEdition?.courseName)
        // Only create picks a gendered string. Delete and any other operation fall through to the
        // generic text, because the caller words deletions itself.
        return when (operation) {
            "create" -> {
                val res =
                    if (isMale) {
                        R.string.notify_grade_new_male
                    } else {
                        R.string.notify_grade_new_female
                    }
                resources.getString(res, gradeValue, courseName)
            }

            "update" -> {
                resources.getString(R.string.notify_grade_update, gradeValue, courseName)
            }

            else -> {
                resources.getString(R.string.notify_grade_fallback)
            }
        }
    }

    fun broadcastNewGrade(
        examId: String,
        sessionNumber: String,
        context: Context,
    ) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val intent =
            Intent("NEW_GRADE").apply {
                putExtra("ACTION", "NEW_GRADE")
                putExtra("EXAM_ID", examId)
                putExtra("SESSION_NO", sessionNumber)
            }
        // Only receivers registered with LocalBroadcastManager in this process get this intent.
        localBroadcastManager.sendBroadcast(intent)

        // flag the dashboard and the grades for refresh
        FileCache.saveCached(FileCache.CacheKey.REFRESH_DASHBOARD, true)
        FileCache.saveCached(FileCache.CacheKey.REFRESH_GRADES, true)
    }

    fun updateSessionGrade(
        examId: String,
        sessionNumber: Int,
        grade: Grade?,
    ) {
        // Without a cached grades model there is nothing to patch, and nothing is saved.
        val model = FileCache.loadFile(GradesModel.CACHE_KEY) as GradesModel? ?: return
        // grades maps to maps whose values are collections, so flattening twice walks every entry
        // in all groups. The chain takes the first entry whose id matches examId, then its first
        // session with the given number.
        val session =
            model.grades.values
                .asSequence()
                .map { it.values }
                .flatten()
                .flatten()
                .firstOrNull { it.id == examId }
                ?.sessionsList
                ?.firstOrNull { it.number == sessionNumber }
        // When no session matches, the model is still saved back unchanged.
        if (session != null) {
            session.grade = grade
        }
        FileCache.saveFile(GradesModel.CACHE_KEY, model)
    }
}
