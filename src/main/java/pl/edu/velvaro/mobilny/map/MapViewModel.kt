/*
 * Builds the map screen's model from three API calls. Building ids are fetched first, and then the
 * details for those buildings, while the user's faculties load concurrently. Faculty ids,
 * including those of parent units, are used to convert each building. They also pick out which
 * related faculties to list.
 */
package pl.edu.velvaro.mobilny.map

import android.os.Bundle
import app.buildings.BuildingModel
import map.BuildingComparator
import map.MapModuleModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsIndex
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getUserFaculties

class MapViewModel(
        arguments: Bundle
) : UsosViewModel<MapModuleModel>(arguments) {
    override val isPersistent = true
    override suspend fun createModel(): MapModuleModel {
        // Only buildings with a location are kept, and distinct() requests each id once.
        val buildingIdsDeferred = async {
            (getBuildingsIndex() ?: emptyList()).filter {
                // Skip buildings without a location
                it.location != null
            }.mapNotNull { it.id }.distinct()
        }
        // The ERP id and all-phone-numbers fields are added only when FeaturesChecker reports them
        // available.
        val buildingFields = listOf(
                "name",
                "related_faculties[name|id|is_public|logo_urls[50x50]]",
                "postal_address",
                "phone_numbers",
                "marker_style"
        ) + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.ErpId) +
                FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.AllPhoneNumbers)
        // This call waits for the id list, so it starts only after the index call ends.
        val buildingsDeferred = async {
            getBuildingsLocations(
                    buildingIdsDeferred.await(),
                    fields = buildingFields
            )
        }
        val userFacultiesDeferred = async {
            getUserFaculties()
        }

        val buildings = buildingsDeferred.await()
        val userFaculties = userFacultiesDeferred.await()
        val visibleFaculties = userFaculties.filter {
            // A null path counts as visible, so only faculties with an empty path are dropped.
            it.path?.isNotEmpty() ?: true
        }
        // Own faculty ids followed by the ids of their parent units
        val facultyIds = visibleFaculties.mapNotNull { it.id } + visibleFaculties.mapNotNull { faculty ->
            faculty.path?.drop(1)?.mapNotNull {
                // drop(1) skips the first path entry, so a three-unit path adds the ids of the
                // second and third. Null entries and null ids are skipped.
                it?.id
            }
        }.flatten()
        val buildingModels = buildings.map {
            BuildingModel.fromBuilding(it.value, facultyIds)
        }

        return MapModuleModel(
                buildingModels,
                buildingModels.filter {
                    it.isFromMyFaculty
                }.mapNotNull {
                    it.relatedFaculties
                }.flatten().filter { faculty ->
                    facultyIds.contains(faculty.id)
                }.distinct().sortedWith(BuildingComparator())
        )
    }
}
