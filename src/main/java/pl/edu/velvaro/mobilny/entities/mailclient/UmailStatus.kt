/*
 * Lists message statuses that Jackson maps from lowercase JSON strings, and gives each status a
 * two-language display label.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

enum class UmailStatus : ApiEnum<UmailStatus> {
    @JsonProperty("draft") DRAFT,
    @JsonProperty("error") ERROR,
    @JsonProperty("sent") SENT,
    @JsonProperty("pending") PENDING;

    companion object {
        /**
         * The when has no else branch, so adding a constant without a label here fails
         * compilation.
         */
        fun getValue(status: UmailStatus): LangDict =
            when (status) {
                DRAFT -> LangDict("Draft", "Draft")
                ERROR -> LangDict("Error", "Błąd")
                SENT -> LangDict("Sent", "Wysłano")
                PENDING -> LangDict("Waiting", "Oczekuje")
            }
    }
}
