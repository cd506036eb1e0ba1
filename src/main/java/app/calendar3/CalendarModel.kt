/*
 * Holds the calendar screen's cached data: the user's faculties, entries keyed per faculty,
 * registration, exam and event entries, the months already loaded, and the time of the last
 * update.
 */
package app.calendar3

import app.contracts.Timestamped
import java.io.Serializable
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.fac.Unit
import time.Clock

data class CalendarModel(
    var userFaculties: List<Unit>,
    var facultyEntries: Map<String, List<CalendarEntry>>,
    var registrationEntries: List<CalendarEntry>,
    var examEntries: List<CalendarEntry>,
    var eventsEntries: List<CalendarEntry>,
    var loadedMonths: List<Calendar>,
    override var lastUpdateTimestampMs: Long
) : Serializable, Timestamped {
    /**
     * The no-argument form starts with everything empty and is stamped with the current clock
     * time.
     */
    constructor() : this(emptyList(), emptyMap(), emptyList(), emptyList(), emptyList(), emptyList(), Clock.now())
}
