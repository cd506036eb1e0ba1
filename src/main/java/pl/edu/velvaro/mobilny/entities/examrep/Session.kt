package pl.edu.velvaro.mobilny.entities.examrep

import pl.edu.velvaro.mobilny.entities.LangDict
import u1.c_2
import u1.w_2
import java.io.Serializable

/**
 * Java serialization walks nested fields, so the types held here must also be Serializable. number
 * defaults to 0 rather than null, unlike the others.
 */
data class Session(
		@c_2("issuer_grades")
		@w_2("issuer_grade")
		var grade: Grade? = null,
		var number: Int = 0,
		@w_2("examrep_id")
		var examrepId: String? = null,
		var status: String? = null,
		var description: LangDict? = null,
		var deadline: String? = null,
		@w_2("is_open")
		var isOpen: Boolean? = null,
		@w_2("is_acquisition_date_required")
		var isAcquisitionDateRequired: Boolean? = null,
		@w_2("all_grades")
		var allGrades: List<StudentGrade>? = null
) : Serializable
