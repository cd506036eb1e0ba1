/*
 * Maps a user's status in a registration to eight enum constants that Jackson reads from
 * snake_case strings, and turns a status, or its absence, into a pair of Android string resources
 * for the male and female forms of its label. The constants carry no text of their own. getValue
 * in the companion picks the resources with a when used as an expression, which must cover every
 * constant and null, so adding a constant fails to compile until it gets a branch.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import app.calendar4.GenderedStringRes
import pl.edu.aps.mobilny.R
import com.fasterxml.jackson.annotation.JsonProperty

enum class UserRegistrationStatus {
    @JsonProperty("accepted")
    ACCEPTED,
    @JsonProperty("ask")
    ASK,
    @JsonProperty("refused_permanently")
    REFUSED_PERMANENTLY,
    @JsonProperty("refused")
    REFUSED,
    @JsonProperty("cancelled")
    CANCELLED,
    /**
     * cancelled_ask is its own constant, separate from both CANCELLED and ASK, and has its own
     * labels.
     */
    @JsonProperty("cancelled_ask")
    CANCELLED_ASK,
    @JsonProperty("invalid")
    INVALID,
    @JsonProperty("not_concerning")
    NOT_CONCERNING
    ;
    
    /**
     * getValue takes a nullable status, so a field that was never set can be passed straight in
     * without a check first.
     */
    companion object {
        // Male and female variants of the status label; a missing status has its own label.
        fun getValue(status: UserRegistrationStatus?): GenderedStringRes = when (status) {
            // In each branch the male resource is the first argument and the female resource the
            // second, matching the resource names.
            ACCEPTED ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_accepted_male,
                    R.string.register_for_courses_user_status_accepted_female
                )
            ASK ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_ask_male,
                    R.string.register_for_courses_user_status_ask_female
                )
            // REFUSED_PERMANENTLY, REFUSED and INVALID pass the same resource twice, so both
            // gender forms show the same text.
            REFUSED_PERMANENTLY ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_refused_permanently,
                    R.string.register_for_courses_user_status_refused_permanently
                )
            REFUSED ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_refused,
                    R.string.register_for_courses_user_status_refused
                )
            CANCELLED ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_cancelled_male,
                    R.string.register_for_courses_user_status_cancelled_female
                )
            CANCELLED_ASK ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_cancelled_ask_male,
                    R.string.register_for_courses_user_status_cancelled_ask_female
                )
            INVALID ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_invalid,
                    R.string.register_for_courses_user_status_invalid
                )
            NOT_CONCERNING ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_not_concerning_male,
                    R.string.register_for_courses_user_status_not_concerning_female
                )
            // A null status gives its own label and never throws.
            null ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_null_male,
                    R.string.register_for_courses_user_status_null_female
                )
        }
    }
}
