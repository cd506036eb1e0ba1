/*
 * Holds a serializable, timestamped snapshot of a building for the buildings screens and builds it
 * from the geo Building entity. fromBuilding maps each nullable entity field to a non-null default
 * or a new value object. It keeps only public faculties and flags the building as the user's when
 * one of those faculties is in the given id set.
 */
package app.buildings

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.contracts.Timestamped
import app.model.academic.GeoPoint
import app.model.academic.LocalizedName
import time.Clock
import java.io.Serializable
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber

/**
 * Every field has a default, and JvmOverloads gives Java callers a constructor for each prefix of
 * the parameters; lastUpdateTimestampMs is stamped with Clock.now() when no value is passed.
 */
data class BuildingModel @JvmOverloads constructor(
    val id: String = "",
    val erpId: String = "",
    val name: LocalizedName? = null,
    val postalAddress: String = "",
    val campusName: LocalizedName? = null,
    val location: GeoPoint? = null,
    val phoneNumbers: List<PhoneNumber?>? = null,
    val relatedFaculties: List<FacultyModel>? = null,
    val rooms: List<Room>? = null,
    val isFromMyFaculty: Boolean = false,
    val markerColor: Int = 0,
    override var lastUpdateTimestampMs: Long = Clock.now(),
) : Serializable, Timestamped {

  companion object Factory {
    fun fromBuilding(building: Building, myFacultiesIds: Collection<String>): BuildingModel {
      // Non-public faculties are dropped before mapping, so they count neither in relatedFaculties
      // nor in isFromMyFaculty; a null faculty id becomes an empty string.
      val relatedFaculties = (building.relatedFaculties ?: emptyList()).filter { it.isPublic }.map {
        FacultyModel(
          id = it.id ?: "",
          name = LocalizedName(pl = it.name?.pl, en = it.name?.en),
          logoUrl = it.logoUrls?.photo50x50
        )
      }
      // allPhoneNumbers is used as is when present; otherwise each phoneNumbers entry is wrapped
      // in a PhoneNumber, giving an empty list when both are null. For example, with
      // myFacultiesIds {"A"} and public faculties "A" and "B", isFromMyFaculty is true; if "A" is
      // not public, it is false.
      return BuildingModel(
        id = building.id ?: "",
        erpId = building.erpId ?: "",
        name = LocalizedName(pl = building.name?.pl, en = building.name?.en),
        postalAddress = building.postalAddress ?: "",
        campusName = LocalizedName(pl = building.campusName?.pl, en = building.campusName?.en),
        location = building.location?.let { GeoPoint(longitude = it.longitude, latitude = it.latitude) },
        phoneNumbers = building.allPhoneNumbers ?: (building.phoneNumbers ?: emptyList()).map { PhoneNumber(it) },
        relatedFaculties = relatedFaculties,
        rooms = building.rooms,
        isFromMyFaculty = relatedFaculties.any { fac -> myFacultiesIds.contains(fac.id) },
        // Falls back to the default blue when the marker has no usable color.
        markerColor = try {
          // A null marker fails the !! and a missing or malformed color string fails parseColor;
          // both end in the catch below.
          Color.parseColor(building.marker!!["color"])
        } catch (e: Exception) {
          ContextCompat.getColor(MusosApplication.application(), R.color.blue)
        }
      )
    }
  }
}
