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

class FeaturesFragment : UsosListFragment<FeaturesData>(FeaturesViewModel::class) {
    override fun getTitleResId() = R.string.fragment_features_title
    override fun getNavigationItemId() = R.id.nav_none
    override fun getNoItemsStringId() = R.string.fragment_features_no_items
    /**
     * Search is disabled, so no hint resource is needed and zero is returned.
     */
    override fun getSearchHintStringId() = 0
    override fun isSearchEnabled() = false
    override fun isRefreshEnabled() = false

    override fun buildElements(model: FeaturesData): List<GenericListItem> {
        val availableModulesSection = GenericListItemSection(context.getString(R.string.fragment_features_modules))
        val elementsSection = GenericListItemSection(context.getString(R.string.fragment_features_module_elements))

        val availableModules = model.modules.map {
            // Title and subtitle stay empty; the adapter reads the feature from the bundle under
            // the "feature" key, which both sections share.
            ContentItem("", "", null, bundleOf("feature" to it), availableModulesSection)
        }
        val elements = model.moduleElements.map {
            ContentItem("", "", null, bundleOf("feature" to it), elementsSection)
        }

        // Module items come before element items, so their order in the list follows the two
        // sections; an empty list yields no items and falls back to the no-items string.
        return availableModules + elements
    }

    override fun createAdapter(elements: List<GenericListItem>) =
        FeaturesAdapter(elements, UserModel.get())
}
