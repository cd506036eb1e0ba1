/*
 * Holds a fixed date window around the current moment and the lookup tables used to interpret
 * calendar data. On construction, startDate becomes the first day of the month twelve months back
 * and endDate the last day of the month twelve months ahead, both passed through
 * CalendarUtils.normalize. The Calendar-keyed map and the counter start empty for callers to fill.
 */
package app.calendar3

import app.calendar2.CalendarUtils
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.usosapi.Feature

class CalendarDefaults(){

    var count = 0
    val startDate: Calendar
    val endDate: Calendar
    val cache = HashMap<Calendar, Set<CalendarEntry>>()

    companion object{
        val DATE_FORMATS = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        // The map is not one-to-one: "dean" maps to the Rector element, and three registration
        // keys share one element.
        val MODULE_ELEMENTS: Map<String, Feature.ModuleElement> = mapOf(
            "links_edit" to Feature.ModuleElement.Calendar.LinksEdit,
            "exam_session" to Feature.ModuleElement.Calendar.ExamSession,
            "break" to Feature.ModuleElement.Calendar.Break,
            "holidays" to Feature.ModuleElement.Calendar.Holidays,
            "rector" to Feature.ModuleElement.Calendar.Rector,
            "dean" to Feature.ModuleElement.Calendar.Rector,
            "registration" to Feature.ModuleElement.Calendar.Registration,
            "token_registration" to Feature.ModuleElement.Calendar.Registration,
            "exam_registration" to Feature.ModuleElement.Calendar.Registration,
            "user_event" to Feature.ModuleElement.Calendar.UserEvent,
        )
    }

    init {
        startDate = Calendar.getInstance()
        startDate.add(Calendar.MONTH, -12)
        startDate.set(Calendar.DAY_OF_MONTH, 1)
        CalendarUtils.normalize(startDate)

        endDate = Calendar.getInstance()
        // Starting from any day in March, adding 13 months, setting day 1 and stepping back one
        // day gives the last day of March in the following year.
        endDate.add(Calendar.MONTH, 13)
        endDate.set(Calendar.DAY_OF_MONTH, 1)
        endDate.add(Calendar.DAY_OF_MONTH, -1)
        CalendarUtils.normalize(endDate)
    }

}
