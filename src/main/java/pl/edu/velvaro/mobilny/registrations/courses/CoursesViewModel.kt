/*
 * Builds the course list for one registration round. The round's courses and the user's active
 * programmes load concurrently, then terms are fetched for the ids those courses reference. Round
 * id and optional limit come from the arguments, and the programme selection is read from the file
 * cache and written back through ProgrammeIdProperty.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle

import app.prefs.FileCache
import app.registrations.CoursesModel

import time.Clock

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getRegistrationRoundCourses
import pl.edu.velvaro.mobilny.usosapi.getTerms
import pl.edu.velvaro.mobilny.usosapi.getUserProgrammes

class CoursesViewModel(arguments: Bundle) : UsosViewModel<CoursesModel>(arguments) {
    val roundId = arguments.getString("COURSES_FRAGMENT_REGISTRATION_ROUND_ID")!!
    val roundLimit =
            arguments.getString("COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT")?.toInt()

    override val isPersistent get() = false

    var defaultProgrammeId: String? by ProgrammeIdProperty(
            FileCache.loadCached(FileCache.CacheKey.SELECTED_PROGRAMME_ID) as String?)

    override suspend fun createModel(): CoursesModel {
        val courses = async { getRegistrationRoundCourses(roundId) }
        val programmes = async { getUserProgrammes(activeOnly = true, oldPrograms = false) }
        val terms = async {
            // Waits for the courses request, so terms load only after it. Courses with no term are
            // dropped and repeats merged: term ids A, null, A give one request for A.
            val termIds = courses.await().mapNotNull { it.termId }.distinct()
            // An empty id list skips the getTerms call.
            if (termIds.isEmpty()) {
                emptyList()
            } else {
                getTerms(termIds).values.toList()
            }
        }
        return CoursesModel(
                registrationRoundId = roundId,
                registrationRoundLimit = roundLimit,
                userProgrammes = programmes.await(),
                selectedUserProgrammeId = defaultProgrammeId,
                terms = terms.await(),
                // No term to select when the round has no terms
                selectedTermIndex = if (terms.await().isEmpty()) -1 else 0,
                courseDetails = courses.await(),
                lastUpdateTimestampMs = Clock.now())
    }
}
