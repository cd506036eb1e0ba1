/*
 * Builds the model for unit selection from USOS API calls. It loads case categories in the current
 * language, fetches the faculties those categories point to, and wraps each one as a UnitModel
 * keyed by its unit id. The model also carries the categories keyed by their id. It is persisted,
 * and any selection is removed before it is saved.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import app.contracts.Timestamped
import app.model.organization.UnitModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.fac.UnitsSearch
import pl.edu.velvaro.mobilny.usosapi.getCasesCategories
import pl.edu.velvaro.mobilny.usosapi.getFaculties
import app.prefs.LocaleSettings
import app.usos.model.UsosMailUnitSendModel

class UsosMailUnitViewModel(arguments: Bundle) : UsosViewModel<UsosMailUnitSendModel>(arguments) {
    override suspend fun createModel(): UsosMailUnitSendModel {
        val units = mutableMapOf<String, UnitModel>()

        val locale = LocaleSettings
        val languageCode = locale.languageCode
        val categories = getCasesCategories(languageCode)
        // If several categories share an id, only the last one is kept, because toMap overwrites
        // earlier pairs.
        val categoriesMap = categories
            .map { it.id to it }
            .toMap()

        val ids: ArrayList<String> = ArrayList()
        for (category in categories){
            val id = category.faculty.id
            // Categories whose faculty has no id add nothing to the request.
            if (id != null){
                ids.add(id)
            }
        }

        val fields = listOf("id", "name", "logo_urls[50x50]")
        val faculties = getFaculties(ids, fields)

        val search = UnitsSearch(faculties.values.filterNotNull(), false)

        for (item in search.items ?: emptyList()) {
            // A repeated unit id replaces the earlier entry, so each id appears once in the model.
            units[item.id!!] = UnitModel.create(item, null)
        }

        return UsosMailUnitSendModel(units.toMap(), categoriesMap)
    }

    override fun saveModel(model: UsosMailUnitSendModel) {
        // selectedUnitId is dropped before saving, so the stored model never carries a choice made
        // in the fragment.
        val newModel = (model as UsosMailUnitSendModel).copy(
            units = model.units,
            caseCategories = model.caseCategories,
            selectedUnitId = null
        )

        super.saveModel(newModel)
    }

    override val isPersistent: Boolean get() {
        return true
    }

    override val cacheTimeoutMs: Long get() {
        return 7200000 // 2h
    }
}
