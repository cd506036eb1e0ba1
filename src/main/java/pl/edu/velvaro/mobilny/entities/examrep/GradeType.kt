/*
 * Describes a grading scale: an id, a localized name and the list of grade values it allows.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class GradeType(
	var id: String? = null,
	var name: LangDict? = null,
	var values: List<GradeValue>? = null
): Serializable
