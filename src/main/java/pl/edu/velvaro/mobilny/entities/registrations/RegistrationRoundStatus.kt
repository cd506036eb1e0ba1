/*
 * Maps the round status strings active, closed and preparing to enum constants for Jackson, and
 * gives each constant a two-language label through value.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty

enum class RegistrationRoundStatus {
    @JsonProperty("active")
    ACTIVE {
        override val value: LangDict
            get() = LangDict("Active", "Aktywna")
    },
    @JsonProperty("closed")
    CLOSED {
        override val value: LangDict
            get() = LangDict("Closed", "Zakończona")
    },
    @JsonProperty("preparing")
    PREPARING {
        override val value: LangDict
            get() = LangDict("Preparing", "W przygotowaniu")
    },
    ;

    /**
     * Each read of value builds a new LangDict rather than returning a stored one.
     */
    abstract val value: LangDict
}
