/*
 * Serializable value with optional building and room identifiers, a two-language name and a
 * location.
 */
package app.model.academic

import java.io.Serializable

data class ActivityLocationModel(
    val buildingId: String? = null,
    val roomNumber: String? = null,
    val roomId: String? = null,
    val name: LangDictModel? = null,
    val location: LocationModel? = null
) : Serializable
