/*
 * Binds a list of generic items into a RecyclerView. Rows of view type 2 are drawn with a
 * FeatureItemView, and all other rows go to the base adapter. For a feature row, the Feature is
 * read from the item's arguments bundle and checked by FeaturesChecker against the user given at
 * construction. The result sets the disabled-reason text, the background colour and three status
 * icons. Every bind uses that same user, which may be null.
 */
package features

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.CalendarTypeUtils
import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import app.model.academic.UserModel
import featureview.FeatureItemView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class FeaturesAdapter(
    items: List<GenericListItem>,
    private val user: UserModel?
) : GenericListAdapter(items, DefaultClickAction) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 is a feature row
        if (viewType == 2) {
            val featureItem = FeatureItemView(parent.context).applyLayoutParams()
            return FeatureViewHolder(featureItem)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder not created by the view type 2 branch was made by the base adapter, so the
        // base adapter must also bind it.
        if (holder !is FeatureViewHolder) {
            super.onBindViewHolder(holder, position)
            return
        }

        // This assumes the item at this position is a GenericListItemContent whose arguments hold
        // a serializable Feature under "feature". Any other content makes one of the casts throw.
        val contentItem = items[position] as GenericListItemContent
        val featureView = holder.item
        val feature = contentItem.arguments.getSerializable("feature") as Feature
        featureView.binding.title.text = feature.name
        // The when covers every DisabledReason, so ENABLED leaves the reason text empty rather
        // than leaving text from a recycled row.
        featureView.binding.disableReason.text = when (FeaturesChecker.whyIsDisabled(feature, user)) {
            FeaturesChecker.DisabledReason.USER -> featureView.context
                    .getString(R.string.fragment_features_not_available_to_user)
            FeaturesChecker.DisabledReason.API_VERSION -> featureView.context
                    .getString(R.string.fragment_features_usos_api)
            FeaturesChecker.DisabledReason.CONFIG -> featureView.context
                    .getString(R.string.fragment_features_disabled_by_config)
            FeaturesChecker.DisabledReason.ENABLED -> ""
        }
        // The background colour comes from isEnabled, separately from whyIsDisabled.
        val colorAttr = if (FeaturesChecker.isEnabled(feature, user)) R.attr.featuresColorOk else R.attr.featuresColorNotOk
        featureView.binding.background.setBackgroundColor(CalendarTypeUtils.resolveThemeAttr(featureView.context, colorAttr))
        featureView.binding.minUsosApiVersion.text = feature.minApiVersion
        // Each icon shows one check on its own, so several can show failure while the text names
        // only the single reason returned above.
        featureView.setStatusIcon(featureView.binding.usosApiOk, FeaturesChecker.isAvailableByApiVersion(feature))
        featureView.setStatusIcon(featureView.binding.configOk, !feature.isDisabledInConfig)
        featureView.setStatusIcon(featureView.binding.userOk, FeaturesChecker.isAvailableToUser(feature, user))
    }

    class FeatureViewHolder(val item: FeatureItemView) :
        RecyclerView.ViewHolder(item)

}
