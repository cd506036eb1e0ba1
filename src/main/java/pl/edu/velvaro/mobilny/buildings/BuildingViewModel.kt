/*
 * Loads one building's details from the API for the building id passed in the arguments and turns
 * them into a BuildingModel. The generic cached base class receives the result of createModel
 * together with the cacheKey and modelKey this class supplies.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import app.buildings.BuildingModel
import app.buildings.BuildingsModuleModel
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBuilding

class BuildingViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, BuildingModel, BuildingsModuleModel>(arguments, BuildingsModuleModel::class) {
	/**
	 * This is the shared buildings module tag, so this model lives under the same key that
	 * RoomTimetableViewModel reads from the file cache.
	 */
	override val cacheKey: String get() = title

	override val modelKey: String get() = buildingId

	/**
	 * building_id is a required argument; if it is missing, the !! throws while the view model is
	 * being constructed.
	 */
	val buildingId = arguments.getString("building_id")!!
	val title = BuildingsModuleModel.TAG

	override suspend fun createModel(): BuildingModel {
		// The fixed fields include related faculties and room ids, and the result of
		// fieldsIfAvailable for the two optional building fields is appended to that list.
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
		val building = getBuilding(
			buildingId,
			fields = fields
		)
		return BuildingModel.fromBuilding(building, listOf())
	}
}
