/*
 * Holds one calendar entry read by Jackson from snake_case JSON keys and defines how entries sort.
 * Ordering goes by a fixed rank per type string, then start date, end date and localized name,
 * while equals and hashCode use only id and type.
 */
package pl.edu.velvaro.mobilny.entities.calendar

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.events2.EventData

import com.fasterxml.jackson.annotation.JsonProperty

import localization.toLocalizedString

data class CalendarEntry(
    val id: String? = null,
    val name: LangDict? = null,
    val description: LangDict? = null,
    @JsonProperty("type")
    val entryType: String? = null,
    @JsonProperty("start_date")
    val startDate: String? = null,
    @JsonProperty("end_date")
    val endDate: String? = null,
    @JsonProperty("is_day_off")
    val isDayOff: Boolean = false,
    val displayHours: Boolean = false,
    val customEventData: EventData? = null
) : Serializable, Comparable<CalendarEntry> {
    override fun compareTo(other: CalendarEntry): Int {
        // Entries with the same id and type count as equal here, so no other field is compared.
        if (this == other) return 0

        // Lower rank sorts first: holidays (30) against exam_session (50) gives -20, so the
        // holidays entry comes before the exam session.
        val typeDifference = this.entryTypeOrder() - other.entryTypeOrder()
        if (typeDifference != 0)
            return typeDifference

        // Dates are compared as plain strings; if either side lacks a start date this step yields
        // 0 and falls through to the end dates.
        val startDate1StartDate2Difference =
            if (this.startDate != null && other.startDate != null)
                this.startDate!!.compareTo(other.startDate!!)
            else 0
        if (startDate1StartDate2Difference != 0)
            return startDate1StartDate2Difference

        val startDate1EndDate2Difference =
            if (this.endDate != null && other.endDate != null)
                this.endDate!!.compareTo(other.endDate!!)
            else 0
        if (startDate1EndDate2Difference != 0)
            return startDate1EndDate2Difference

        // The last tiebreak compares the names as localized strings.
        return this.name.toLocalizedString().compareTo(other.name.toLocalizedString())
    }

    /**
     * method returns a type-specific number intended for ordering entries in List
     */
    private fun entryTypeOrder(): Int {
        // Types sharing a rank, such as rector and dean, tie here and are separated by the later
        // steps; any unlisted or null type gets 130 and sorts after every listed type.
        return when (this.entryType) {
            "rector" -> 20
            "dean" -> 20
            "public_holidays" -> 10
            "holidays" -> 30
            "easter" -> 35
            "christmas" -> 35
            "token_registration" -> 55
            "registration" -> 55
            "exam_session" -> 50
            "break" -> 40
            "links_edit" -> 60
            "academic_year" -> 70
            "user_event" -> 80

            else -> 130
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other is CalendarEntry)
            // Name, dates and the other fields play no part in equality.
            return (this.id == other.id) && (this.entryType == other.entryType)

        return false
    }

    override fun hashCode(): Int {
        // Combines the same two fields as equals, taking 0 for a null id or type.
        return 31 * (this.id?.hashCode() ?: 0) + (this.entryType?.hashCode() ?: 0)
    }
}
