/*
 * Opens a map at a stored coordinate when clicked, labelled with a name resolved from langDict.
 * Mode 0 reads context as a MeetingDateItemView and any other mode as a
 * MeetingParticipantsFragment; a mismatched type fails the cast.
 */
package app.employee.meetings

import android.view.View
import app.calendar4.openMapLocation
import logging.StringUtils
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.LangDict

class ParticipantClickListener(
        val lat: Float,
        val lng: Float,
        val langDict: LangDict?,
        val context: Any?,
        val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val meetingView = context as MeetingDateItemView
                // Exactly 0f on either axis counts as missing, so the click does nothing; e.g. lat
                // 52.2 with lng 0f opens no map.
                if (lat == 0f || lng == 0f) return
                val name = StringUtils.getLocalized(langDict)
                openMapLocation(lat, lng, name, meetingView.context)
                }

            else -> {
                val fragment = context as MeetingParticipantsFragment
                if (lat == 0f || lng == 0f) return
                val name = StringUtils.getLocalized(langDict)
                openMapLocation(lat, lng, name, fragment.requireContext())
            }
        }
    }
}
