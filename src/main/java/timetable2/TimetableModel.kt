/*
 * Holds one fetched timetable snapshot for a date, together with the user, building and
 * course-unit lookup maps keyed by id. The two anotherWeek properties are marked @Transient, so
 * Java serialization skips them, and lastUpdateTimestampMs defaults to Clock.now() at
 * construction.
 */
package timetable2

import app.contracts.Timestamped
import time.Clock
import java.io.Serializable
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User

data class TimetableModel(
        val date: Calendar,
        val timetable: List<Timetable>,
        val users: Map<String, User>,
        val locations: Map<String, Building>,
        val courseUnits: Map<String, CourseUnit>,
        @Transient var anotherWeekDate: Calendar? = null,
        @Transient var anotherWeekActivities: List<Timetable> = emptyList(),
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Timestamped, Serializable
