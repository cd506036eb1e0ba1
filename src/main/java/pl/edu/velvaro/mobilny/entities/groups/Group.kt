/*
 * Describes one class group from JSON: course and class type with labels, term, relationship type,
 * course unit, group number, lecturers and participants.
 */
package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All fields default to null, and Java serialization of an instance also needs User and LangDict
 * to be serializable.
 */
data class Group(
	var lecturers: List<User>? = null,

	@JsonProperty("course_name")
	var courseName: LangDict? = null,

	@JsonProperty("course_id")
	var courseId: String? = null,

	@JsonProperty("class_type")
	var classType: LangDict? = null,

	@JsonProperty("class_type_id")
	var classTypeId: String? = null,

	@JsonProperty("term_id")
	var termId: String? = null,

	@JsonProperty("relationship_type")
	var relationshipType: String? = null,

	@JsonProperty("course_unit_id")
	var courseUnitId: String? = null,

	@JsonProperty("group_number")
	var groupNumber: String? = null,

	var participants: List<User>? = null

):Serializable
