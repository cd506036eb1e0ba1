/*
 * Maps five registration status strings to enum constants for Jackson and gives each a
 * two-language label through value. These differ from the round statuses: PREPARED is read from
 * "prepared", not "preparing", though its label text matches the round's PREPARING label.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty

enum class RegistrationStatus {
    @JsonProperty("active")
    ACTIVE {
        override val value: LangDict
            get() = LangDict("Active", "Aktywna")
    },
    @JsonProperty("prepared")
    PREPARED {
        override val value: LangDict
            get() = LangDict("Prepared", "W przygotowaniu")
    },
    @JsonProperty("processed")
    PROCESSED {
        override val value: LangDict
            get() = LangDict("Processed", "Przetworzona")
    },
    @JsonProperty("finished")
    FINISHED {
        override val value: LangDict
            get() = LangDict("Finished", "Zakończona")
    },
    @JsonProperty("archived")
    ARCHIVED {
        override val value: LangDict
            get() = LangDict("Archived", "Zarchiwizowana")
    };

    /**
     * A string outside the five annotated ones has no constant here, so how Jackson handles it
     * depends on its settings.
     */
    abstract val value: LangDict
}
