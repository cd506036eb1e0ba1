/*
 * Builds a room timetable model from three parts: the room, its building and two weeks of the
 * room's timetable. Each part is reused when it is less than five minutes old. Otherwise it is
 * fetched: the room and the building through async, and the timetable through loadTimetables.
 * loadCachedModel and saveToCache use the file cache under the buildings module tag, keyed by room
 * id. shiftWeek merges a loaded extra week into the current model and writes it back. buildingId
 * is mutable state: if the arguments leave it null, it is filled from the room.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import app.contracts.Timestamped
import app.calendar4.formatDateWithPattern
import app.calendar4.isOlderThanFiveMinutes
import app.calendar4.startOfWeek
import app.buildings.BuildingModel
import app.buildings.BuildingsModuleModel
import app.buildings.RoomTimetableModel
import kotlinx.coroutines.CompletableDeferred
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuilding
import pl.edu.velvaro.mobilny.usosapi.getRoom
import pl.edu.velvaro.mobilny.usosapi.getRoomTimetable
import app.prefs.FileCache
import timetable2.TimetableModel
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import java.util.Calendar

class RoomTimetableViewModel(arguments: Bundle) : TimetableViewModel<RoomTimetableModel>(arguments) {
	/**
	 * room_id is required; if it is missing, the !! throws while the view model is being
	 * constructed.
	 */
	val roomId = arguments.getString("room_id")!!
	var buildingId = arguments.getString("building_id")
	/**
	 * When this date is set, createModel also fetches the seven days of the week that contains it.
	 */
	val initialDate = arguments.getSerializable("initial_date") as Calendar?

	override val isPersistent: Boolean get() = true

	override suspend fun fetchTimetables(dateString: String, numDays: Int): List<Timetable> {
		return getRoomTimetable(dateString, roomId, numDays)
	}

	override suspend fun createModel(): RoomTimetableModel {
		// The room is taken from the current in-memory model when that model is under five minutes
		// old; otherwise the room request starts asynchronously.
		val cachedRoomTimetable = modelData.value as RoomTimetableModel?
		val fetchedRoom = if (cachedRoomTimetable != null && !isOlderThanFiveMinutes(cachedRoomTimetable.lastUpdateTimestampMs))
			// The cached room is wrapped in an already completed deferred, so both branches can be
			// awaited in the same way.
			CompletableDeferred(cachedRoomTimetable.room!!)
		else {
			val optionalFields = FeaturesChecker.fieldsIfAvailable(
				Feature.ApiField.Room.Attributes
			)

			val fields = listOf("id", "number", "capacity", "building[id]") + optionalFields
			async { getRoom(roomId, fields = fields) }
		}
		// The building lookup needs an id, so when none was given the room request is awaited
		// first; in that case the two fetches run one after the other.
		if (buildingId == null) {
			buildingId = fetchedRoom.await().building!!.id
		}

		val fields = listOf(
			"id",
			"name",
			"related_faculties[name|id|is_public|logo_urls[50x50]]",
			"postal_address",
			"phone_numbers",
			"marker_style",
			"location",
			"rooms[id|number]"
		) + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.ErpId) +
			FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.AllPhoneNumbers)
		// buildingId is non-null at this point because it was either passed in or just taken from
		// the room.
		val cachedBuildingModel: CompletableDeferred<BuildingModel>? = (FileCache.loadFile(BuildingsModuleModel.TAG) as BuildingsModuleModel?)?.get(buildingId!!)?.let {
			CompletableDeferred(it)
		}
		// Calling await on the completed cache deferred returns at once, so the age check does not
		// suspend.
		val fetchedBuilding = if (cachedBuildingModel != null &&
			!isOlderThanFiveMinutes(cachedBuildingModel.await().lastUpdateTimestampMs)
		)
			cachedBuildingModel
		else async {
			BuildingModel.fromBuilding(getBuilding(buildingId!!, fields = fields), listOf())
		}
		val calendar = Calendar.getInstance()
		// The calendar is moved to the start of the current week; the timetable below covers 14
		// days from there.
		calendar.time = calendar.time.startOfWeek()!!

		val cachedTimetable = (modelData.value as RoomTimetableModel?)
		val fetchedTimetable = if (cachedTimetable != null && !isOlderThanFiveMinutes(cachedTimetable.lastUpdateTimestampMs))
			cachedTimetable.timetableModel!!
		else
			// two weeks starting at the current week
			loadTimetables(calendar, 14)

		// The chosen date's week is formatted as yyyy-MM-dd and fetched as 7 days; the result is
		// attached to the timetable as its extra week.
		initialDate?.let {
			val anotherWeekCalendar = Calendar.getInstance().apply {
				time = it.time.startOfWeek()!!
			}
			val anotherWeekDate = anotherWeekCalendar.time.formatDateWithPattern("yyyy-MM-dd")
			fetchedTimetable.anotherWeekActivities = getRoomTimetable(
				anotherWeekDate,
				roomId,
				days = 7
			)
		}

		// Both deferreds are awaited here, so a failed room or building request throws out of
		// createModel.
		return RoomTimetableModel(
			fetchedTimetable,
			room = fetchedRoom.await(),
			buildingModel = fetchedBuilding.await()
		)
	}

	/**
	 * The cast only checks the type; every RoomTimetableModel counts as valid, so isModelStale
	 * returns false for it.
	 */
	fun isModelValid(model: Timestamped): Boolean {
		model as RoomTimetableModel
		return true
	}

	/**
	 * A model is returned only when the timetable, the room and the building are all cached. Its
	 * timestamp is the oldest of the three, for example min(1000, 2000, 1500) = 1000, so age
	 * checks follow the stalest part.
	 */
	override fun loadCachedModel(): RoomTimetableModel? {
		val cachedModel = FileCache.loadFile(BuildingsModuleModel.TAG) as BuildingsModuleModel?
		val roomTimetable = cachedModel?.roomTimetables?.get(roomId)
		val room = cachedModel?.rooms?.get(roomId)
		// This line also sets the shared buildingId when the arguments did not supply one.
		buildingId = buildingId ?: room?.building?.id
		val buildingModel = buildingId?.let { cachedModel?.get(it) }
		return when {
			buildingModel != null && roomTimetable != null && room != null -> {
				val lastUpdateTimestamp = minOf(
					roomTimetable.lastUpdateTimestampMs,
					room.lastUpdateTimestampMs,
					buildingModel.lastUpdateTimestampMs
				)
				RoomTimetableModel(
					roomTimetable,
					room = room,
					buildingModel = buildingModel,
					lastUpdateTimestampMs = lastUpdateTimestamp
				)
			}
			else -> null
		}
	}

	fun saveToCache(model: Timestamped) {
		model as RoomTimetableModel
		val room = model.room
		val roomTimetable = model.timetableModel

		// Nothing is written unless both the room and the timetable are present.
		if (room != null && roomTimetable != null) {
			val cachedModel = FileCache.loadFile(BuildingsModuleModel.TAG) as BuildingsModuleModel?
				?: BuildingsModuleModel::class.java.newInstance()

			// A null or empty room id skips both maps, but the file is still saved.
			room.id?.takeIf(String::isNotEmpty)?.let {
				cachedModel.rooms[it] = room
				cachedModel.roomTimetables[it] = roomTimetable
			}

			FileCache.saveFile(BuildingsModuleModel.TAG, cachedModel)
		}
	}

	fun shiftWeek(anotherWeekModel: TimetableModel, date: Calendar) {
		// Nothing happens when no model is loaded yet.
		val value = modelData.value ?: return
		var model = value as RoomTimetableModel
		val timetableModel = model.timetableModel
		// Without a timetable the model is kept unchanged, but it is still published and saved.
		if (timetableModel != null) {
			model = model.copy(timetableModel = TimetableModel(
				timetableModel.date,
				timetableModel.timetable,
				users = timetableModel.users + anotherWeekModel.users,
				locations = timetableModel.locations + anotherWeekModel.locations,
				courseUnits = timetableModel.courseUnits + anotherWeekModel.courseUnits,
				anotherWeekDate = date,
				anotherWeekActivities = anotherWeekModel.timetable
			))
		}
		modelData.value = model
		saveToCache(model)
	}

	override fun isModelStale(cachedModel: RoomTimetableModel) = !isModelValid(cachedModel)

	override fun saveModel(model: RoomTimetableModel) = saveToCache(model)

	override fun onTimetablesLoaded(model: TimetableModel, date: Calendar) = shiftWeek(model, date)
}

/**
 * This private function form wraps the Long extension and is used with the timestamps above.
 */
private fun isOlderThanFiveMinutes(timestampMs: Long) = timestampMs.isOlderThanFiveMinutes()
