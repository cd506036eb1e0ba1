package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

enum class Status : ApiEnum<Status> {
    @JsonProperty("accepted")
    ACCEPTED,
    @JsonProperty("rejected")
    REJECTED,
    @JsonProperty("waiting")
    WAITING,
    @JsonProperty("token_created")
    TOKEN_CREATED;

    companion object {
        /**
         * The status is nullable: null has its own label for a participant with no status, so
         * callers need not check for null first.
         */
        fun getDescription(status: Status?): LangDict = when(status) {
            null -> LangDict("Not yet registered", "Nie zarejestrowany")
            Status.ACCEPTED -> LangDict("Accepted", "Zaakceptowany")
            Status.WAITING -> LangDict("Waiting", "Oczekujący")
            Status.REJECTED -> LangDict("Rejected", "Odrzucony")
            Status.TOKEN_CREATED -> LangDict("Token created", "Utworzono token")
        }
    }
}
