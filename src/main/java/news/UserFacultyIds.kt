package news

import pl.edu.velvaro.mobilny.usosapi.getBasicUserData

/**
 * The ids of the faculties of the user's employment positions, each once.
 */
suspend fun loadUserFacultyIds(): Set<String> =
    getBasicUserData().employmentPositions?.mapNotNull { it.faculty?.id }.orEmpty().toSet()
