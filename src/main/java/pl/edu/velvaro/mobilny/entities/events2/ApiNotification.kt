/*
 * Holds one notification decoded from JSON by Jackson, nesting event type and event data; every
 * field defaults to null, so missing keys stay null.
 */
package pl.edu.velvaro.mobilny.entities.events2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

/**
 * Unknown keys are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNotification(
        var eventType: String? = null,
        var eventTypeDict: EventTypeDict? = null,
        var message: LangDict? = null,
        var data: EventData? = null,
        @JsonProperty("exam_id")
        var examId: String? = null,
        @JsonProperty("exam_session_number")
        var examSessionNumber: String? = null,
        @JsonProperty("related_user_ids")
        var relatedUserIds: String? = null,
        var operation: String? = null,
        var time: String? = null,
        var nodeId: String? = null
) : Serializable
