/*
 * Serializable value pair of course unit id and group number.
 */
package app.attendance

import java.io.Serializable

data class GroupId(val courseUnitId: String, val groupNumber: String) : Serializable
