package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.LangDict
import json.ApiKeyAnnotation

/**
 * Status of a whole registration, mapped from the API strings in the annotations. Note that
 * PREPARED carries the same Polish label as a preparing round.
 */
enum class RegistrationStatus {
    @ApiKeyAnnotation("active")
    ACTIVE {
        override val value: LangDict
            get() = LangDict("Active", "Aktywna")
    },
    @ApiKeyAnnotation("prepared")
    PREPARED {
        override val value: LangDict
            get() = LangDict("Prepared", "W przygotowaniu")
    },
    @ApiKeyAnnotation("processed")
    PROCESSED {
        override val value: LangDict
            get() = LangDict("Processed", "Przetworzona")
    },
    @ApiKeyAnnotation("finished")
    FINISHED {
        override val value: LangDict
            get() = LangDict("Finished", "Zakończona")
    },
    @ApiKeyAnnotation("archived")
    ARCHIVED {
        override val value: LangDict
            get() = LangDict("Archived", "Zarchiwizowana")
    };

    /**
     * Each constant must supply its label; a new constant will not compile without one.
     */
    abstract val value: LangDict
}
