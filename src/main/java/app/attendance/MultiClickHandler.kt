/*
 * Dispatches a click by a kind fixed at construction and casts the untyped owner and item to
 * whatever that kind expects. Callers must pair each kind with matching objects, or the click
 * fails with a ClassCastException. Any kind other than 0 to 3 is treated as a search result
 * selection.
 */
package app.attendance

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import cards.CardListItem
import app.cards.ui.CardItemView
import app.list.items.ContentItem
import app.payments.view.PlanChosenDialogView
import com.google.zxing.BarcodeFormat
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import registration.adapters.CourseCartAdapter
import search.SearchResult
import usergroup.ui.SearchResultAdapter

/**
 * Click listener bound to an [owner] and an [item]; the action is selected by [kind].
 */
class MultiClickHandler(
  private val owner: Any,
  private val item: Any?,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 -> (owner as AttendanceListAdapter).onListClick(item as AttendanceList)
      1 -> {
        val view = owner as CardItemView
        val cardItem = item as CardListItem
        // Shows the card's barcode number as a QR code under the barcode-number title. The number
        // is null when the item has no card.
        view.showCodeDialog(
          view.context.getString(R.string.eid_barcode_number),
          cardItem.card?.barcodeNumber,
          BarcodeFormat.QR_CODE,
        )
      }
      2 -> {
        val view = owner as PlanChosenDialogView
        val context = item as Context
        // In this branch the item is the hosting activity. Any open info dialog is cancelled
        // before the back press leaves the screen.
        view.choiceInfoDialog?.cancel()
        (context as FragmentActivity).onBackPressed()
      }
      3 -> (owner as CourseCartAdapter).onItemClick((item as ContentItem).arguments)
      else -> (owner as SearchResultAdapter).onItemSelected(item as SearchResult<*>)
    }
  }
}
