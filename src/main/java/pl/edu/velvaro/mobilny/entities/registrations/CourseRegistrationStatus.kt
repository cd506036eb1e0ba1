/*
 * Maps four JSON status strings to enum constants. Each constant overrides the abstract value with
 * a LangDict that holds an English and a Polish label.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

enum class CourseRegistrationStatus {

    @JsonProperty("register_and_unregister")
    REGISTER_AND_UNREGISTER {
        override val value: LangDict
            get() = LangDict(
                    "Register and unregister",
                    "Rejestrowanie i wyrejestrowywanie"
            )
    },

    @JsonProperty("unregister_only")
    ONLY_UNREGISTER {
        override val value: LangDict
            get() = LangDict(
                    "Unregister only",
                    "Tylko wyrejestrowywanie"
            )
    },

    @JsonProperty("closed")
    CLOSED {
        override val value: LangDict
            get() = LangDict(
                    "Closed",
                    "Zamknięty do rejestracji"
            )
    },

    @JsonProperty("register_only")
    REGISTER_ONLY {
        override val value: LangDict
            get() = LangDict(
                    "Register only",
                    "Tylko rejestrowanie"
            )
    };

    /**
     * Each getter builds a new LangDict on every access. With Jackson's default settings, a JSON
     * string other than the four mapped ones fails deserialization instead of becoming null.
     */
    abstract val value: LangDict
}
