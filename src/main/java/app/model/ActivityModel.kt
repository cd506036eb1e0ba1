/*
 * Holds one timetable activity as a serializable value and turns timetable course editions into
 * such values. The nested mapper copies each edition's start and end times, room, building name
 * and class type. It looks up the building's coordinates in a map keyed by building id, and the
 * output keeps the input order.
 */
package app.model

import app.model.academic.ActivityLocation
import app.model.academic.GeoPoint
import app.model.academic.LocalizedName
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition

data class ActivityModel(
    val startDate: String? = null,
    val endDate: String? = null,
    val activityLocation: ActivityLocation? = null,
    val classTypeName: LocalizedName? = null,
    val classTypeId: String? = null,
    val groupNumber: String? = null,
    val courseUnitId: String? = null
) : Serializable {

    companion object {
        val mapper = ActivityMapper()
    }

    class ActivityMapper {
        /**
         * A null list gives an empty result. A null map, or a building id missing from it, leaves
         * the location's coordinates null while the rest is still filled.
         */
        fun toActivities(
            list: List<TimetableCourseEdition>?,
            buildingsMap: Map<String, Building>?
        ): List<ActivityModel> = list.orEmpty().mapNotNull {
            ActivityModel(
                startDate = it.startTime,
                endDate = it.endTime,
                activityLocation = ActivityLocation(
                    buildingId = it.buildingId,
                    roomNumber = it.roomNumber,
                    name = LocalizedName(it.buildingName?.pl, it.buildingName?.en),
                    location = buildingsMap?.get(it.buildingId)?.location?.let { l ->
                        GeoPoint(l.longitude, l.latitude)
                    }
                ),
                classTypeName = LocalizedName(it.classTypeName?.pl, it.classTypeName?.en),
                classTypeId = it.classTypeId,
                groupNumber = it.groupNumber,
                courseUnitId = it.courseUnitId
            )
        }

    }
}
