/*
 * Builds display models for organisational units from `Unit` and `Building` entities, and stamps
 * each one with its creation time. `create` normalises phone numbers and converts each building
 * into a `BuildingModel` with a resolved marker colour. `getThumbnailUrl` exposes only a non-empty
 * small logo URL.
 */
package app.model.organization

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.contracts.Timestamped
import app.model.academic.GeoPoint
import app.model.academic.LocalizedName
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.PhotoUrls
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.fac.UnitPhoneNumber
import pl.edu.velvaro.mobilny.entities.geo.Building
import java.util.Date

data class UnitModel(
    val id: String?,
    val unitCode: String?,
    val postalAddress: String?,
    val name: LocalizedName?,
    val phoneNumbers: List<UnitPhoneNumber>,
    val buildings: List<BuildingModel>?,
    var logoUrls: PhotoUrls?,
    override var lastUpdateTimestampMs: Long = Date().time,
) : Timestamped {

    /**
     * Returns null when the 50x50 URL is an empty string. It also returns null when `logoUrls` is
     * null, because the null-safe read yields null, which differs from "".
     */
    fun getThumbnailUrl(): String? {
        return if (logoUrls?.photo50x50 != "") {
            logoUrls?.photo50x50
        } else {
            null
        }
    }

    companion object {
        fun create(unit: Unit, buildings: List<Building>?): UnitModel {
            // Prefers `phoneNumbers2`. Otherwise it wraps each legacy entry in `UnitPhoneNumber`,
            // and gives an empty list when both are null.
            val unitPhoneNumbers = unit.phoneNumbers2
                ?: (unit.phoneNumbers ?: emptyList()).map { UnitPhoneNumber(it) }

            // `unit.id` fills both `id` and `unitCode`. A null building list stays null rather
            // than becoming empty.
            return UnitModel(
                unit.id,
                unit.id,
                unit.postalAddress,
                LocalizedName(unit.name?.pl, unit.name?.en),
                unitPhoneNumbers,
                buildings?.map { building ->
                    // Falls back to the default blue when the marker colour is missing or invalid
                    val markerColor = try {
                        // A null `marker` throws here and falls into the same catch as an
                        // unparsable colour string.
                        Color.parseColor(building.marker!!["color"])
                    } catch (e: Exception) {
                        ContextCompat.getColor(
                            MusosApplication.application(),
                            R.color.blue
                        )
                    }
                    BuildingModel(
                        building.id,
                        building.erpId,
                        LocalizedName(building.name?.pl, building.name?.en),
                        LocalizedName(building.campusName?.pl, building.campusName?.en),
                        building.postalAddress,
                        building.location?.let { GeoPoint(it.longitude, it.latitude) },
                        markerColor
                    )
                },
                unit.logoUrls
            )
        }
    }
}
