/*
 * Opens a map at the given coordinates when a view is clicked, using the owner view's context and
 * the localized label.
 */
package app.meetings

import android.view.View

import app.calendar4.openMapLocation
import pl.edu.velvaro.mobilny.entities.LangDict
import logging.StringUtils
class CoordinatesClickListener(
        val latitude: Float?,
        val longitude: Float?,
        val langDict: LangDict?,
        val owner: CartMeetingItemView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A zero latitude or longitude counts as absent, so nothing opens.
        if (latitude != null && longitude != null && latitude != 0f && longitude != 0f) {
            openMapLocation(latitude!!, longitude!!, StringUtils.localize(langDict), owner.context)
        }
    }
}
