/*
 * Carries an event's payload: id, link, localized title and content, calendar flag, start and end
 * as raw strings, and an optional location.
 */
package pl.edu.velvaro.mobilny.entities.events2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

/**
 * Extra keys in the payload are ignored during parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EventData(
        var id: String? = null,
        @JsonProperty("details_url")
        var detailsUrl: String? = null,
        var title: LangDict? = null,
        var content: LangDict? = null,
        @JsonProperty("is_calendar")
        var isCalendar: Boolean? = null,
        var start: String? = null,
        var end: String? = null,
        var location: EventLocation? = null
) : Serializable
