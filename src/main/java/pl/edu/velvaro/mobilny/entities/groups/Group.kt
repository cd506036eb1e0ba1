package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.users.User

import u1.w_2

/**
 * Fields default to null, so an empty lecturer or participant list and an absent one are different
 * states. Serializing fails at runtime if a nested value is not Serializable.
 */
data class Group(
	var lecturers: List<User>? = null,

	@w_2("course_name")
	var courseName: LangDict? = null,

	@w_2("course_id")
	var courseId: String? = null,

	@w_2("class_type")
	var classType: LangDict? = null,

	@w_2("class_type_id")
	var classTypeId: String? = null,

	@w_2("term_id")
	var termId: String? = null,

	@w_2("relationship_type")
	var relationshipType: String? = null,

	@w_2("course_unit_id")
	var courseUnitId: String? = null,

	@w_2("group_number")
	var groupNumber: String? = null,

	var participants: List<User>? = null

):Serializable
