/*
 * Bundles a room's timetable with the room and its building, stamped by Clock.now() at
 * construction unless a time is given.
 */
package app.buildings

import app.contracts.Timestamped
import time.Clock
import pl.edu.velvaro.mobilny.entities.geo.Room
import timetable2.TimetableModel
import kotlin.jvm.JvmOverloads

data class RoomTimetableModel @JvmOverloads constructor(
    val timetableModel: TimetableModel? = null,
    val room: Room? = null,
    val buildingModel: BuildingModel? = null,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Timestamped
