package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable

import u1.c_2
import u1.p_2
import u1.w_2

/**
 * Both fields are nullable with null defaults, so an instance can be built with no arguments.
 */
@p_2(ignoreUnknown = true)
data class ClassGroup(
	@w_2("course_unit_id")
	var courseUnitId: String? = null,

	@c_2(value = ["number", "group_number"])
	var groupNumber: String? = null
):Serializable
