package util

import pl.edu.velvaro.mobilny.entities.progs.Programme

/**
 * The main faculty of each programme and all faculties it belongs to, each once.
 */
fun collectFacultyIds(programmes: Map<String, Programme>): List<String> =
    programmes.values.flatMap { listOfNotNull(it.faculty?.id) + it.allFaculties?.mapNotNull { f -> f.id }.orEmpty() }.distinct()
