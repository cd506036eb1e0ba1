/*
 * A time span that can report its height for a width and take a frame.
 */
package timetable.views

import android.graphics.RectF
import app.grades.schedule.TimeSpan

interface ActivityLayout: TimeSpan {

    fun setFrame(rect: RectF)

    fun measureHeight(width: Float): Float
}
