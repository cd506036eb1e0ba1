/*
 * Opens the map at a stored point when a view is clicked, labelled with the localized name and
 * using the context of the given MeetingDateItemView.
 */
package app.meetings

import android.view.View
import localization.localized
import pl.edu.velvaro.mobilny.entities.LangDict
import app.calendar4.openMapLocation
class MapLocationClickListener(
    val latitude: Float,
    val longitude: Float,
    val name: LangDict?,
    val view: MeetingDateItemView
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A zero coordinate means the location is not specified
        if (latitude == 0.0f || longitude == 0.0f) return

        openMapLocation(latitude, longitude, name.localized(), view.context)
    }
}
