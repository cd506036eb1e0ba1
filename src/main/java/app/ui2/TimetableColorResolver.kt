/*
 * Maps a timetable item type code to a theme colour attribute by its prefix and resolves that
 * attribute against the context's theme.
 */
package app.ui2

import android.content.Context
import app.calendar2.resolveThemeAttr
import pl.edu.aps.mobilny.R

/**
 * Returns the background color for a timetable item based on its type.
 */
object TimetableColorResolver : (String?, Context) -> Int {
    override fun invoke(type: String?, context: Context): Int {
        // Branches are checked in order: "LAB1" matches ^LAB and gives color4, "PSEM" and "SEM1"
        // give color1, exactly "KON" gives color1, and null, blank or unknown codes give color2.
        val attribute = when {
            type.isNullOrBlank() -> R.attr.timetableItemBackgroundColor2
            type.contains(Regex("^WYK")) -> R.attr.timetableItemBackgroundColor10
            type.contains(Regex("^CW")) -> R.attr.timetableItemBackgroundColor6
            type.contains(Regex("^LAB")) -> R.attr.timetableItemBackgroundColor4
            type == "KON" || type.contains(Regex("^P?SEM")) -> R.attr.timetableItemBackgroundColor1
            else -> R.attr.timetableItemBackgroundColor2
        }
        return context.resolveThemeAttr(attribute)
    }
}
