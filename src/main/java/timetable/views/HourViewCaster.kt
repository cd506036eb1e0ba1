/*
 * Casts a view to HourLabelView, throwing ClassCastException for any other view.
 */
package timetable.views

import android.view.View

internal val hourViewCaster = { view: View -> view as HourLabelView }
