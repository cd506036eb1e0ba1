package util

import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.tt.Timetable

/**
 * The ids of the lecturers of the activities, each once.
 */
fun List<Timetable>.userIds(): List<String> = flatMap { it.lecturersIds.orEmpty() }.distinct()

/**
 * The ids of the edition's coordinators and lecturers, each once.
 */
val CourseEdition.userIds: List<String>
    get() = (coordinators.orEmpty() + lecturers.orEmpty()).mapNotNull { it.id }.distinct()
