package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum
import pl.edu.velvaro.mobilny.entities.LangDict

import u1.w_2

enum class Status : ApiEnum<Status> {
    @w_2("accepted")
    ACCEPTED,
    @w_2("rejected")
    REJECTED,
    @w_2("waiting")
    WAITING,
    @w_2("token_created")
    TOKEN_CREATED;

    companion object {
        /**
         * Receiver is nullable: null has its own label for a participant with no status, so
         * callers need not check for null first.
         */
        val Status?.description: LangDict get() = when(this) {
            null -> LangDict("Not yet registered", "Nie zarejestrowany")
            Status.ACCEPTED -> LangDict("Accepted", "Zaakceptowany")
            Status.WAITING -> LangDict("Waiting", "Oczekujący")
            Status.REJECTED -> LangDict("Rejected", "Odrzucony")
            Status.TOKEN_CREATED -> LangDict("Token created", "Utworzono token")
        }
    }
}
