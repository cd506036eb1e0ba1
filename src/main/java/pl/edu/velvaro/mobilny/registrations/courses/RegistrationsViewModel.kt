/*
 * Loads the user's course registrations and faculties and builds the model that
 * RegistrationsFragment displays. The faculty fetch adds every faculty a registration refers to as
 * an extra, so registrations can be grouped under Unit objects. Active registrations are grouped
 * by faculty and sorted by code, and rounds are indexed by registration code. The first faculty
 * with an active round becomes the preselected tab, and closed rounds start hidden.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationStatus
import pl.edu.velvaro.mobilny.usosapi.getUserCoursesRegistrations
import pl.edu.velvaro.mobilny.usosapi.getUserFaculties
import app.registrations.RegistrationsModel
import app.registrations.RoundsModel

class RegistrationsViewModel(arguments: Bundle) : UsosViewModel<RegistrationsModel>(arguments) {
    override val isPersistent = false
    override suspend fun createModel(): RegistrationsModel {

        val registrationsList = getUserCoursesRegistrations(true)

        val faculties = getUserFaculties(
                rootIfNoneFound = true,
                extraFaculties = registrationsList.mapNotNull { it.faculty?.id }.distinct())

        // Maps each faculty id to its Unit, so groups keyed by id can be rekeyed by the Unit that
        // the fragment looks up.
        val facultiesById = mutableMapOf<String?, Unit?>()
        faculties.forEach { f -> facultiesById[f.id] = f }

        // Only ACTIVE registrations are kept, ordered by code within each faculty. An id missing
        // from the faculty list maps to a null key, and ids that map to the same key collapse,
        // with the later group replacing the earlier one.
        val allRegistrationsByCodes = registrationsList.filter {
            it.status == RegistrationStatus.ACTIVE
        }.groupBy { it.faculty?.id }.mapValues { it
                .value.sortedWith(compareBy { i -> i.registrationCode }) }
                .mapKeys { i -> facultiesById[i.key] }

        val allRegistrationsByCodesCopy = allRegistrationsByCodes.toMap()
        // Built from all registrations regardless of status; if a code repeats, the last
        // registration's rounds are kept.
        val roundsByCode = registrationsList.mapNotNull {
            if (it.registrationCode != null) Pair(it.registrationCode, RoundsModel(it.rounds)) else null
        }.toMap()

        // selecting the first tab with active round
        val currentFacultyId = faculties.indexOfFirst { u ->
            val registrations = allRegistrationsByCodesCopy[u] ?: listOf<RegistrationForCourses>()
            // Each registration's first component is the key into roundsByCode, and a faculty with
            // no registrations or no rounds counts as having none active. For example, faculties
            // [A, B] where only B has an ACTIVE round give index 1; no active round anywhere gives
            // -1, which is replaced by 0 below.
            registrations.any { (code) ->
                (roundsByCode[code]?.rounds ?: listOf<RegistrationRound>()).any{
                    r -> r.status == RegistrationRoundStatus.ACTIVE
                }
        }} // selects 0 by default
        return RegistrationsModel(
                hideClosedRounds = true,
                currentFacultyId = if (currentFacultyId != -1 ) currentFacultyId else 0,
                faculties = faculties,
                registrations = allRegistrationsByCodesCopy as Map<Unit, List<RegistrationForCourses>>,
                rounds = roundsByCode
        )
    }

}
