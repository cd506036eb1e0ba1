/*
 * Builds the data model for a course screen by starting API requests concurrently and passing
 * their results to CourseModel.builder. When a term id is given, it also fetches the course
 * edition, its users, the term name, this week's timetable and building locations; otherwise it
 * fetches only the course and its faculty. Requests that depend on another one await it inside
 * their own async block, so independent requests still start at once.
 */
package pl.edu.velvaro.mobilny.course

import android.os.Bundle
import app.calendar4.formatIsoDate
import app.calendar4.setToStartOfWeek
import util.buildingIds
import util.userIds
import app.model.CourseModel
import app.model.CourseModelHolder
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourse
import pl.edu.velvaro.mobilny.usosapi.getCourseEdition
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import pl.edu.velvaro.mobilny.usosapi.getFaculty
import pl.edu.velvaro.mobilny.usosapi.getTerm
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import pl.edu.velvaro.mobilny.usosapi.async
import java.util.Calendar

class CourseViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, CourseModel, CourseModelHolder>(arguments, CourseModelHolder::class) {
    /**
     * A missing COURSE_ID becomes an empty string, which is also the cache key.
     */
    private val courseId = arguments.getString("COURSE_ID") ?: ""
    /**
     * A null term selects the course-only branch below.
     */
    private val termId = arguments.getString("TERM_ID")

    override suspend fun createModel(): CourseModel {
        val courseDeferred = async {
            getCourse(courseId, listOf("id", "name", "attributes", "description", "fac_id", "homepage_url",
                    "bibliography", "learning_outcomes", "assessment_criteria", "practical_placement"))
        }
        // The faculty request needs the course's fac_id, so it waits for the course response
        // first.
        val unitDeferred = async { getFaculty(courseDeferred.await().facId!!, listOf("phone_numbers", "postal_address",
                "path[id]", "logo_urls[50x50]")) }

        return if (termId != null) {
            val courseEditionDeferred = async { getCourseEdition(courseId, termId) }
            val usersInfoDeferred = async { getUsersInfo(courseEditionDeferred.await().userIds) }
            val termDeferred = async { getTerm(termId, listOf("name")) }
            // The timetable covers the week containing today, starting from its first day.
            val startDay = Calendar.getInstance().apply { setToStartOfWeek(this) }
            val courseTimetableDeferred = async { getCourseTimetable(courseId, termId, startDay.time.formatIsoDate()) }
            val buildingsDeferred = async { getBuildingsLocations(courseTimetableDeferred.await().buildingIds()) }

            CourseModel.builder.build(courseDeferred.await(), courseEditionDeferred.await(),
                    unitDeferred.await(),
                    courseTimetableDeferred.await(), usersInfoDeferred.await(),
                    buildingsDeferred.await(), termDeferred.await())
        } else {
            // Every term-dependent part is passed as null.
            CourseModel.builder.build(courseDeferred.await(), null, unitDeferred.await(), null, null, null, null)
        }
    }

    override val modelKey: String get() = courseId
}
