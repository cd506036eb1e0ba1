/*
 * Returns true only for HourLabelView instances, so hourViewCaster never throws on the views it
 * keeps.
 */
package timetable.views

import android.view.View

internal val hourViewFilter = { view: View -> view is HourLabelView }
