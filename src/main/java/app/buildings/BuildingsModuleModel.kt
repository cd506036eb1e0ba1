/*
 * Keeps buildings keyed by string through its StringKeyedModelMap base, plus mutable maps of rooms
 * and of room timetables, each keyed by string.
 */
package app.buildings

import app.contracts.StringKeyedModelMap
import pl.edu.velvaro.mobilny.entities.geo.Room
import timetable2.TimetableModel
import kotlin.jvm.JvmOverloads

class BuildingsModuleModel @JvmOverloads constructor(
    var rooms: MutableMap<String, Room> = HashMap(),
    var roomTimetables: MutableMap<String, TimetableModel> = HashMap()
) : StringKeyedModelMap<BuildingModel>() {
  override fun toString(): String {
    return "BuildingsModuleModel(" +
        "rooms=$rooms, " +
        "roomTimetables=$roomTimetables)"
  }

  /**
   * Equality and the hash both use only rooms and roomTimetables, compared as maps, so the two
   * stay consistent with each other.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BuildingsModuleModel) return false
    if (rooms != other.rooms) return false
    if (roomTimetables != other.roomTimetables) return false
    return true
  }

  override fun hashCode(): Int {
    var result = rooms.hashCode()
    result = 31 * result + roomTimetables.hashCode()
    return result
  }

  companion object {
    val TAG: String = BuildingsModuleModel::class.qualifiedName!!
  }
}
