/*
 * Links a course unit id to a group number, read from JSON by Jackson.
 */
package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and groupNumber binds from either number or group_number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ClassGroup(
	@JsonProperty("course_unit_id")
	var courseUnitId: String? = null,

	@JsonAlias(value = ["number", "group_number"])
	var groupNumber: String? = null
):Serializable
