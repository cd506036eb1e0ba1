package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.LangDict

import u1.w_2

enum class MeetingState {
    @w_2("active")
    ACTIVE,
    @w_2("closed")
    CLOSED,
    @w_2("in_preparation")
    IN_PREPARATION,
    @w_2("archived")
    ARCHIVED;
    companion object {
        /**
         * The when is exhaustive with no else, so adding a state fails to compile until it gets an
         * English and Polish label here.
         */
        val MeetingState.description: LangDict get() = when(this) {
            MeetingState.ACTIVE -> LangDict("Active", "Aktywne")
            MeetingState.CLOSED -> LangDict("Closed", "Zamknięte")
            MeetingState.IN_PREPARATION -> LangDict("In preparation", "W przygotowaniu")
            MeetingState.ARCHIVED -> LangDict("Archived", "Archiwalne")
        }
    }
}
