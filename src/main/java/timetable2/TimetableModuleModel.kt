/*
 * Wraps the activities built from raw timetable data, sorted by start time, together with the time
 * they were built.
 */
package timetable2

import app.contracts.Timestamped
import time.Clock
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User
import java.io.Serializable

data class TimetableModuleModel(
    val timetable: List<ActivityModel>,
    override var lastUpdateTimestampMs: Long
) : Timestamped, Serializable {

    companion object factory {
        fun createModule(
            timetables: List<Timetable>,
            users: Map<String, User>,
            locations: Map<String, Building>,
            coursesUnits: Map<String, CourseUnit>
        ): TimetableModuleModel {
            // Builds one ActivityModel per entry, then sorts ascending by parsed start time;
            // sortedWith is stable, so equal start times keep input order.
            val activitiesModel = ActivityModel.createActivities(
                timetables,
                users,
                locations,
                coursesUnits
            ).sortedWith(ActivityStartTimeComparator())

            // The timestamp is taken after building and sorting finish.
            return TimetableModuleModel(
                activitiesModel,
                Clock.now()
            )
        }
    }
}
