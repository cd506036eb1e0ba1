/*
 * Asks the user for a date, then in the fragment's lifecycle scope fetches the course timetable
 * for that date's week, fetches locations for the buildings that timetable names, maps both into
 * activities grouped by day and hands them to the fragment. The two requests are chained, because
 * the locations request needs the timetable result. The refresh indicator is switched on before
 * launching and switched off in a finally block. API errors lead to logout or a snackbar, and
 * cancelling the picker ends the flow before anything is loaded.
 */
package course.ui

import androidx.lifecycle.lifecycleScope
import app.model.ActivityModel
import app.model.CourseModel
import util.buildingIds
import app.calendar4.DatePickCancelledException
import app.calendar4.formatIsoDate
import app.calendar4.makeShortSnackbar
import app.calendar4.pickDate
import app.calendar4.setToStartOfWeek
import app.calendar4.showSnackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable

/**
 * run suspends while the date is being picked, so it must be called from a coroutine.
 */
internal class LoadCoroutine(private val fragment: CourseFragment) {
    // Lets the user pick a week and loads the course timetable for it
    suspend fun run() {
        try {
            // Cancelling the picker throws DatePickCancelledException, which is caught at the
            // bottom, so refreshing is never switched on in that case.
            val requestedDate = pickDate(fragment.parentFragmentManager)
            fragment.setRefreshing(true)
            // The block waits until the fragment is at least started, and run returns once it is
            // launched, without waiting for the load.
            fragment.lifecycleScope.launchWhenStarted {
                // The same requestedDate is later formatted for the request and passed to
                // populateTimetable.
                requestedDate.setToStartOfWeek()
                try {
                    val courseTimetablePromise = fragment.lifecycleScope.async {
                        // Missing arguments become empty strings, and the request is still sent
                        // with them.
                        val courseId = fragment.getArguments()?.getString("COURSE_ID") ?: ""
                        val termId = fragment.getArguments()?.getString("TERM_ID") ?: ""
                        val date = requestedDate.time.formatIsoDate()
                        getCourseTimetable(courseId, termId, date)
                    }
                    // Starts at once but awaits the timetable first, so the two requests run one
                    // after the other.
                    val buildingsLocationsPromise = fragment.lifecycleScope.async {
                        getBuildingsLocations(
                            courseTimetablePromise.await().buildingIds()
                        )
                    }

                    // Awaiting an already finished Deferred returns its value again without
                    // repeating the request.
                    val models = ActivityModel.mapper.toActivities(
                        courseTimetablePromise.await(),
                        buildingsLocationsPromise.await()
                    )
                    fragment.populateTimetable(
                        CourseModel.builder.groupByDay(models),
                        R.id.timetableChooserAnotherWeek,
                        requestedDate
                    )
                } catch (ex: ApiAuthenticationException) {
                    // A null activity skips the logout.
                    val parent = fragment.activity as MainActivity?
                    parent?.logout()
                } catch (ex: ApiException) {
                    // Failure and technical-break errors show fixed messages, and any other
                    // ApiException shows its own message or the generic error text when it has
                    // none.
                    when (ex) {
                        is ApiFailureException -> fragment.binding.snackbarContainer.showSnackbar(
                            messageId = R.string.message_response_error,
                            snackbarLength = -1
                        )
                        is ApiTechnicalBreakException -> fragment.binding.snackbarContainer.showSnackbar(
                            messageId = R.string.technical_break,
                            snackbarLength = -1
                        )
                        else -> {
                            fragment.binding.snackbarContainer.makeShortSnackbar(
                                ex.message ?: fragment.requireContext()
                                    .resources.getString(R.string.message_response_error)
                            )
                        }
                    }
                } finally {
                    // Runs after success and after either caught error, so the refresh indicator
                    // is always cleared.
                    fragment.setRefreshing(false)
                }
            }
        } catch (ex: DatePickCancelledException) {
            // do nothing
        }
    }
}
