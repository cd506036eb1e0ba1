/*
 * Fills the eID list screen from the view model's model. It lists personal identifiers and one
 * card entry per card type in a fixed order, dropping entries that report themselves incomplete.
 * Each remaining entry is wrapped in a ContentItem and rendered by CardListAdapter. The overrides
 * set the title, the empty-list text, the navigation item and a header, and they turn search off.
 */
package pl.edu.velvaro.mobilny.eID

import androidx.recyclerview.widget.RecyclerView
import cards.CardListItem
import app.eid.model.MyEIdModel as EIdModel
import cards.InfoItem
import app.eid.model.VisibleItem
import app.elletro.CardListAdapter
import app.list.items.ContentItem
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import androidx.core.os.bundleOf

public class MyEIdFragment : UsosListFragment<EIdViewModel, EIdModel>(EIdViewModel::class) {
    override fun buildElements(model: EIdModel): List<ContentItem> {
        return listOf<VisibleItem>(
                InfoItem(getString(R.string.eid_pesel), model.user.pesel),
                InfoItem(getString(R.string.eid_student_number), model.user.studentNumber),
                InfoItem(
                        getString(R.string.eid_os_id), model.user.id?.takeIf {
                    // takeIf yields null when the OsId feature is off, so the user id is withheld
                    // from the item.
                    FeaturesChecker.isEnabled(
                        Feature.ModuleElement.EId.OsId
                    )
                }
                ),
                InfoItem(getString(R.string.eid_orcid), model.user.externalIds?.orcid),
                InfoItem(getString(R.string.eid_pbn_id), model.user.externalIds?.pbnId),
                CardListItem(getString(R.string.eid_student_card), model.user, model.findCard(CardType.STUDENT)),
                CardListItem(getString(R.string.eid_phd_card), model.user, model.findCard(CardType.PHD)),
                CardListItem(getString(R.string.eid_staff_card), model.user, model.findCard(CardType.STAFF))
        ).filter {
            // Only items whose isComplete() returns true reach the list.
            it.isComplete()
        }.map {
            ContentItem(
                "",
                "",
                arguments = bundleOf(
                    "LIST_ITEM" to it
                )
            )
        }
    }

    /**
     * Returns the first card of the given type in model order, or null if the user has none. After
     * the view model's sort, this is the newest card of that type.
     */
    private fun EIdModel.findCard(type: CardType): Card? {
        return cards.firstOrNull {
            it.type == type
        }
    }







    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return CardListAdapter(
                elements)
    }

    override val noItemsStringId: Int get() {
        return R.string.eid_no_items
    }

    /**
     * A hint of 0 goes with searchEnabled returning false below.
     */
    override val searchHintStringId: Int get() {
        return 0
    }

    override val searchEnabled: Boolean get() {
        return false
    }

    override val titleResId: Int get() {
        return R.string.fragment_myeid_title
    }

    override val navigationItemId: Int get() {
        return R.id.nav_eID
    }

    override fun hasHeader(): Boolean {
        return true
    }
}
