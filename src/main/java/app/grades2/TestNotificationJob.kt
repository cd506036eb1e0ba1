/*
 * Builds and posts a notification about a changed test result for one test node. run fetches the
 * node with its root and parent ids, then the student's points or grade chosen by resourceName,
 * then the course name through the root node and a category name through the parent node. It joins
 * the localized names into a description and picks the text from the resource and action pair and
 * the current user's isMale flag, falling back to a generic string. The channel is set up before
 * the notification and its group summary are shown. Any exception thrown along the way is caught
 * by runCatching and its result is discarded.
 */
package app.grades2

import app.model.academic.UserModel
import android.content.Context
import android.text.TextUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.usosapi.getStudentTestGrade
import pl.edu.velvaro.mobilny.usosapi.getStudentTestPoint
import pl.edu.velvaro.mobilny.usosapi.getTestsNode
import logging.StringUtils
/**
 * nodeId is the node every request starts from; resourceName decides which value is fetched, and
 * together with initialAction it decides which message is used.
 */
class TestNotificationJob(
    private val nodeId: String,
    private val resourceName: String,
    private val context: Context,
    private val initialAction: String
) {
    suspend fun run() {
        runCatching {
            // Matched as a pair in the when below; only "create", "update" and "delete" under the
            // two known resources give a specific text, and any other pair falls through to null
            // and then to the fallback string.
            val actionResource: Pair<String, String> = resourceName to initialAction

            val testNode =
                getTestsNode(nodeId, listOf("root_id", "parent_id", "name"))

            // Stays null for an unknown resource, or when the fetched points or grade symbol is
            // null, and a null value forces the fallback text even for a delete action.
            val testPoint = when (resourceName) {
                "crstests/user_point" -> {
                    val data = getStudentTestPoint(nodeId)
                    data.points?.toString()
                }
                "crstests/user_grade" -> {
                    val data = getStudentTestGrade(nodeId)
                    data.gradeValue?.symbol
                }
                else -> null
            }

            // A second request on the root node is needed because the course name is read from its
            // course_edition field; with no rootId the course part is simply left out.
            val courseName: LangDict? = testNode.rootId?.let { rootId ->
                val rootNode =
                    getTestsNode(
                        rootId,
                        listOf("course_edition")
                    )
                rootNode?.courseEdition?.courseName
            }

            // The parent is only named when it is not the root node itself.
            val categoryName: LangDict? = testNode.parentId?.takeIf { it != testNode.rootId }
                ?.let { parentId ->
                    val parentNode =
                        getTestsNode(
                            parentId,
                            listOf("name")
                        )
                    parentNode?.name
                }

            // Blank parts are dropped before joining, so names "Quiz 1", "Lab" and "Algebra" give
            // "Quiz 1 - Lab - Algebra", and with no category it becomes "Quiz 1 - Algebra".
            val notificationDescription = TextUtils.join(
                " - ", listOfNotNull(
                    StringUtils.localize(testNode.name).takeIf { it.isNotEmpty() },
                    StringUtils.localize(categoryName).takeIf { it.isNotEmpty() },
                    StringUtils.localize(courseName).takeIf { it.isNotEmpty() }
                )
            )

            val notificationText = if (testPoint != null) {
                // When no current user is found, newValueSubtitle is null and the fallback string
                // is used.
                val userName = UserModel.factory.getCurrent()
                val newValueSubtitle = userName?.let {
                    // Create and update share the same gendered string with the value and
                    // description, while delete strings take only the description.
                    when (actionResource) {
                        "crstests/user_point" to "create" -> context.getString(
                            if (userName.isMale) {
                                R.string.notify_tests_new_points_male
                            } else {
                                R.string.notify_tests_new_points_female
                            },
                            testPoint,
                            notificationDescription
                        )

                        "crstests/user_point" to "update" -> context.getString(
                            if (userName.isMale) {
                                R.string.notify_tests_new_points_male
                            } else {
                                R.string.notify_tests_new_points_female
                            },
                            testPoint,
                            notificationDescription
                        )

                        "crstests/user_point" to "delete" -> context.getString(
                            R.string.notify_tests_delete_points,
                            notificationDescription
                        )
                        "crstests/user_grade" to "create" -> context.getString(
                            if (userName.isMale) {
                                R.string.notify_tests_new_grade_male
                            } else {
                                R.string.notify_tests_new_grade_female
                            },
                            testPoint,
                            notificationDescription
                        )

                        "crstests/user_grade" to "update" -> context.getString(
                            if (userName.isMale) {
                                R.string.notify_tests_new_grade_male
                            } else {
                                R.string.notify_tests_new_grade_female
                            },
                            testPoint,
                            notificationDescription
                        )

                        "crstests/user_grade" to "delete" -> context.getString(
                            R.string.notify_tests_delete_grade,
                            notificationDescription
                        )
                        else -> null
                    }
                }

                newValueSubtitle ?: context.getString(
                    R.string.notify_tests_fallback
                )
            } else {
                context.getString(
                    R.string.notify_tests_fallback
                )
            }

            // listOfNotNull drops the root entry when rootId is null, so the map then holds only
            // the action and the opened node id.
            val notifyKeyValues: Map<String, String> = listOfNotNull(
                "ACTION" to "NEW_TEST",
                "TEST_OPEN_NODE_ID" to nodeId,
                testNode.rootId?.let { "TEST_ROOT_NODE_ID" to it }
            ).toMap()

            // The channel is registered first so the notification posted next has a channel to go
            // to.
            NotificationHelper.createNotificationChannel(
                context = context,
                "pl.edu.velvaro.mobilny.TESTS_CHANNEL",
                R.string.tests_channel_name,
                R.string.tests_channel_description
            )
            // The fallback string serves as the title here, while the chosen message goes in as
            // the body.
            NotificationHelper.showNotification(
                context = context,
                context.getString(R.string.notify_tests_fallback),
                notificationText = notificationText,
                notifyKeyValues,
                "pl.edu.velvaro.mobilny.TESTS_CHANNEL",
                notificationGroup = "pl.edu.velvaro.mobilny.TESTS"
            )
            // Posts the summary for the shared group, so several test notifications are collected
            // under it.
            NotificationHelper.showGroupedNotification(
                context = context,
                "pl.edu.velvaro.mobilny.TESTS_CHANNEL",
                notificationGroup = "pl.edu.velvaro.mobilny.TESTS",
                1,
                R.string.notify_tests_fallback
            )
        }
    }
}
