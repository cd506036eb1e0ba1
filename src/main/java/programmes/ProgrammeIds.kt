package programmes

import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme

val List<StudentProgramme>.ids: List<String>
    get() = mapNotNull { it.programme?.id }

/**
 * The main faculty of each programme and all faculties it belongs to.
 */
val Map<String, Programme>.facultyIds: List<String>
    get() = values.flatMap { listOfNotNull(it.faculty?.id) + (it.allFaculties?.mapNotNull { f -> f.id } ?: emptyList()) }
