/*
 * Loads a unit and its buildings for UnitFragment, cached under the unit id.
 */
package pl.edu.velvaro.mobilny.units

import android.os.Bundle
import app.model.organization.UnitModel
import app.model.organization.UnitModelList
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsIndex
import pl.edu.velvaro.mobilny.usosapi.getFaculty

class UnitViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, UnitModel, UnitModelList>(arguments, UnitModelList::class) {
    /**
     * A missing UNIT_ID throws at construction.
     */
    private val unitId = arguments.getString("UNIT_ID")!!

    override val modelKey: String get() = unitId

    override suspend fun createModel(): UnitModel {
        // Both requests start before either is awaited, so they run at the same time.
        val unitDeferred = async {
            // The all-phone-numbers field is asked for only where the server supports it.
            getFaculty(unitId, listOf("postal_address", "phone_numbers", "logo_urls[50x50]") +
                    FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Faculty.AllPhoneNumbers))
        }
        val buildingsDeferred = async { getBuildingsIndex(listOf(unitId), listOf("campus_name", "postal_address")) }
        return UnitModel.create(unitDeferred.await(), buildingsDeferred.await())
    }
}
