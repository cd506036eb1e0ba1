/*
 * Meeting lifecycle states, mapped by Jackson to snake_case strings, with a companion lookup
 * giving each state a display label.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

enum class MeetingState {
    @JsonProperty("active")
    ACTIVE,
    @JsonProperty("closed")
    CLOSED,
    @JsonProperty("in_preparation")
    IN_PREPARATION,
    @JsonProperty("archived")
    ARCHIVED;
    companion object {
        /**
         * The when has no else branch, so adding a constant breaks compilation until it gets its
         * English and Polish labels here.
         */
        fun getDescription(state: MeetingState): LangDict = when(state) {
            MeetingState.ACTIVE -> LangDict("Active", "Aktywne")
            MeetingState.CLOSED -> LangDict("Closed", "Zamknięte")
            MeetingState.IN_PREPARATION -> LangDict("In preparation", "W przygotowaniu")
            MeetingState.ARCHIVED -> LangDict("Archived", "Archiwalne")
        }
    }
}
