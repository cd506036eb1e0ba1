/*
 * Opens a room's timetable when a room is chosen. It reads room_id from the incoming bundle and
 * pairs it with the hosting building fragment's buildingId. It then shows a new
 * RoomTimetableFragment through that fragment's parent fragment manager. Its (Bundle) -> Unit
 * shape matches RoomListAdapter's onItemClick type.
 */
package app.ui

import android.os.Bundle
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment

class BuildingRoomClickHandler(private val buildingFragment: BuildingFragment) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val fragment = RoomTimetableFragment()
        fragment.arguments =
            BundleBuilder.build(
                "room_id" to bundle.getString("room_id"),
                "building_id" to buildingFragment.buildingId
            )

        AppUiUtils.showFragment(fragment, buildingFragment.parentFragmentManager)
    }
}
