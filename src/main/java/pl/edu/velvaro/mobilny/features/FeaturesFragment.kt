/*
 * Builds a fixed, non-searchable, non-refreshable list of features from a FeaturesData model.
 * buildElements turns modules and module elements into list items under two section headers.
 * createAdapter passes those items, together with UserModel.current, to FeaturesAdapter.
 */
package pl.edu.velvaro.mobilny.features

import androidx.core.os.bundleOf
import features.FeaturesAdapter
import featuredata.FeaturesData
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.model.academic.UserModel

class FeaturesFragment : UsosListFragment<FeaturesViewModel, FeaturesData>(FeaturesViewModel::class) {
    override val titleResId get() = R.string.fragment_features_title
    override val navigationItemId get() = R.id.nav_none
    override val noItemsStringId get() = R.string.fragment_features_no_items
    override val searchHintStringId get() = 0
    override val searchEnabled = false
    override fun isRefreshEnabled() = false

    override fun buildElements(model: FeaturesData): List<GenericListItem> {
        val availableModulesSection = GenericListItemSection(context.getString(R.string.fragment_features_modules))
        val elementsSection = GenericListItemSection(context.getString(R.string.fragment_features_module_elements))

        val availableModules = model.modules.map {
            // Each item has empty text strings. The feature itself travels only in the arguments
            // bundle under the key "feature", so the adapter must read it from there.
            ContentItem("", "", null, arguments = bundleOf("feature" to it), header = availableModulesSection)
        }
        val elements = model.moduleElements.map {
            ContentItem("", "", null, arguments = bundleOf("feature" to it), header = elementsSection)
        }

        // Modules come before elements, and each item points to its own section through header.
        // For example, two modules and three elements give five items.
        return availableModules + elements
    }

    override fun createAdapter(elements: List<GenericListItem>) =
        FeaturesAdapter(elements, UserModel.current)
}
