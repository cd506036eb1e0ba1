package pl.edu.velvaro.mobilny.entities.mailclient

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import serialization.ApiKeyAnnotation

enum class UmailStatus : ApiEnum<UmailStatus> {
    @ApiKeyAnnotation("draft") DRAFT,
    @ApiKeyAnnotation("error") ERROR,
    @ApiKeyAnnotation("sent") SENT,
    @ApiKeyAnnotation("pending") PENDING;

    companion object {
        /**
         * Declared as an extension inside the companion, so callers must import it to get a label.
         */
        fun UmailStatus.getValue(): LangDict =
            when (this) {
                // The same text is used for both languages here, while the other statuses have
                // distinct Polish labels.
                DRAFT -> LangDict("Draft", "Draft")
                ERROR -> LangDict("Error", "Błąd")
                SENT -> LangDict("Sent", "Wysłano")
                PENDING -> LangDict("Waiting", "Oczekuje")
            }
    }
}
