package util

import pl.edu.velvaro.mobilny.entities.tt.Timetable

/**
 * The ids of the course units the activities belong to, each once.
 */
fun List<Timetable>.courseUnitIds(): List<String> = mapNotNull { it.unitId }.distinct()
