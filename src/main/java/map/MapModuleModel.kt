/*
 * Serializable, timestamped snapshot of buildings and the user's faculties, whose timestamp
 * defaults to Clock.now() at construction.
 */
package map

import app.buildings.BuildingModel
import app.buildings.FacultyModel
import app.contracts.Timestamped
import time.Clock
import java.io.Serializable

data class MapModuleModel(
        val buildings: List<BuildingModel> = listOf(),
        val myFaculties: List<FacultyModel> = listOf(),
        override var lastUpdateTimestampMs: Long = Clock.now()
): Timestamped, Serializable {
    companion object
}
