/*
 * Models one exam report session as Jackson-mapped fields. It links to its report through
 * examrepId and carries every student's grade in allGrades, whose StudentGrade entries can point
 * back to a Session.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Session(
		@JsonAlias("issuer_grades")
		@JsonProperty("issuer_grade")
		var grade: Grade? = null,
		var number: Int = 0,
		@JsonProperty("examrep_id")
		var examrepId: String? = null,
		var status: String? = null,
		var description: LangDict? = null,
		var deadline: String? = null,
		@JsonProperty("is_open")
		var isOpen: Boolean? = null,
		@JsonProperty("is_acquisition_date_required")
		var isAcquisitionDateRequired: Boolean? = null,
		@JsonProperty("all_grades")
		var allGrades: List<StudentGrade>? = null
) : Serializable
