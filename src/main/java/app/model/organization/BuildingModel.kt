/*
 * Holds one building's display data for a unit. The no-argument constructor leaves every reference
 * null and sets the marker colour to 0.
 */
package app.model.organization

import app.model.academic.GeoPoint
import app.model.academic.LocalizedName
import java.io.Serializable

data class BuildingModel(
    val id: String?,
    val erpId: String?,
    val name: LocalizedName?,
    val campusName: LocalizedName?,
    val postalAddress: String?,
    val location: GeoPoint?,
    val markerColor: Int,
) : Serializable {
    constructor() : this(null, null, null, null, null, null, 0)
}
