/*
 * Opens a map at a building's coordinates when a location icon is clicked, labelled with the
 * localized building name.
 */
package app.meetings.timetable

import android.view.View
import app.calendar4.openMapLocation
import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.LangDict

class LocationClickListener(
    private val latitude: Float,
    private val longitude: Float,
    private val buildingName: LangDict?,

    private val meetingView: MeetingTimetableItemView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Coordinates of 0 mean the building has no location, so the click does nothing.
        if(latitude!=0f && longitude !=0f) {
            openMapLocation(latitude, longitude, StringUtils.localize(buildingName), meetingView.context)
        }
    }
}
