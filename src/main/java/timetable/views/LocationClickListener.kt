/*
 * On each click, passes the stored coordinates, the faculty name and the list item's context to
 * openMapLocation. The clicked view itself is not used.
 */
package timetable.views

import android.view.View
import app.calendar4.openMapLocation

internal class LocationClickListener(
        private val latitude: Float,
        private val longitude: Float,
        private val facultyName: String,
        private val listItem: View
) : View.OnClickListener {

    override fun onClick(view: View?) {
        openMapLocation(latitude, longitude, facultyName, listItem.context)
    }
}
