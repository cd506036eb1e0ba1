/*
 * One click listener with two behaviours chosen by constructor: the event constructor opens the
 * event's coordinates on a map, and the test constructor opens a TestNodesFragment for a folder.
 * Each constructor fixes kind, and onClick casts data and owner back to the types that constructor
 * accepted, so kind and those types must stay paired.
 */
package events.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.calendar4.openMapLocation
import app.calendar4.showFragment
import app.grades5.FolderNodeView
import welranor.adapters.TestNodeItem
import java.io.Serializable
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.events2.EventData

class ClickHandler : View.OnClickListener {

    // 0 opens the event location on a map, 1 opens a test folder
    private val kind: Int

    /**
     * Either an EventData or a TestNodeItem, cast back in onClick according to kind.
     */
    private val data: Serializable

    /**
     * Used as the map label for events and passed under the user-id key for tests.
     */
    private val address: String?

    private val owner: ViewGroup

    constructor(data: EventData, address: String?, owner: CalendarEventView) : super() {
        this.kind = CalendarEventView.DEFAULT_KIND
        this.data = data
        this.address = address
        this.owner = owner
    }

    constructor(data: TestNodeItem, owner: FolderNodeView, address: String?) : super() {
        this.kind = 1
        this.data = data
        this.address = address
        this.owner = owner
    }

    override fun onClick(v: View?) {
        when (kind) {
            CalendarEventView.DEFAULT_KIND -> {
                val event: EventData = data as EventData
                val view: CalendarEventView = owner as CalendarEventView
                val lat: Float? = event.location?.geoLat?.toFloat()
                // The map opens only when both latitude and longitude are present; otherwise the
                // click does nothing.
                if (lat != null) {
                    val lon: Float? = event.location?.geoLong?.toFloat()
                    if (lon != null) {
                        // address must be non-null here.
                        openMapLocation(lat, lon, address!!, view.context)
                    }
                }
            }
            else -> {
                val test: TestNodeItem = data as TestNodeItem
                val view: FolderNodeView = owner as FolderNodeView
                // The fragment gets the root and current node ids, a fixed folder title string and
                // address under its user-id key.
                val fragment = TestNodesFragment().apply {
                    arguments = bundleOf(
                            "TEST_ROOT_NODE_ID" to test.rootNodeId,
                            "TEST_NODE_CURRENT" to test.nodeId,
                            "TEST_NODE_TITLE" to view.resources.getString(R.string.fragment_test_folder_title),
                            "TEST_USER_ID" to address
                    )
                }
                // The view's context must be a FragmentActivity, or this cast throws.
                showFragment(fragment, (view.context as FragmentActivity).supportFragmentManager, true)
            }
        }
    }
}
