/*
 * Runs one of four actions on a tap, chosen by an integer type, with holder and payload cast to
 * whatever that action needs. Type 0 opens a calendar entry dialog, 1 opens a test folder screen,
 * and 2 passes a search result to its adapter's callback. Any other value dials a phone number. A
 * mismatched cast throws ClassCastException in every branch except type 0.
 */
package app.calendar3

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.calendar4.addFragmentAnimated
import app.calendar4.dialPhone
import app.tests.TestFolder
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.calendar.CalendarEntryDialogFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.tests.GarleZoFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import search.SearchResult
import tests.views.TestsFolderNodeView
import usergroup.ui.SearchResultAdapter

internal class CalendarClickListener(private val holder: Any, private val payload: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val entry = payload as CalendarEntry
                // Any failure here, such as a wrong holder type or a fragment that is no longer
                // attached, is swallowed, so the tap silently does nothing.
                runCatching {
                    val fragmentManager = (holder as CalendarEntryAdapter).fragment.parentFragmentManager
                    CalendarEntryDialogFragment(entry).show(fragmentManager, "calendarEntry")
                }
            }
            1 -> {
                holder as TestFolder
                val rootNode = payload as TestsFolderNodeView
                val fragment = GarleZoFragment()
                // The folder title comes from the payload view's resources. That view's context
                // must be a FragmentActivity so its fragment manager can be reached.
                val bundle = BundleBuilder.bundleOf(
                    "TEST_ROOT_NODE_ID" to holder.rootNode,
                    "TEST_NODE_CURRENT" to holder.nodeId,
                    "TEST_NODE_TITLE" to rootNode.resources.getString(R.string.fragment_test_folder_title)
                )
                fragment.arguments = bundle
                fragment.addFragmentAnimated(
                    (rootNode.context as FragmentActivity).supportFragmentManager
                )
            }
            2 -> {
                holder as SearchResultAdapter
                payload as SearchResult<*>
                holder.onItemSelected.invoke(payload)
            }
            else -> {
                // Here holder carries the phone number and payload is the fragment that supplies
                // the context; a blank number dials nothing.
                val number = holder as String
                val fragment = payload as UserDisplayFragment

                if (number.isNotBlank()) {
                    dialPhone(number, fragment.context)
                }
            }
        }
    }
}
