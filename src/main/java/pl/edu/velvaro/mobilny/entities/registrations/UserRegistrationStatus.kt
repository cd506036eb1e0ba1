package pl.edu.velvaro.mobilny.entities.registrations

import app.calendar4.GenderedStringRes
import pl.edu.aps.mobilny.R
import json.ApiKeyAnnotation

/**
 * User's status within a registration, mapped from the API strings in the annotations.
 */
enum class UserRegistrationStatus {
    @ApiKeyAnnotation("accepted")
    ACCEPTED,
    @ApiKeyAnnotation("ask")
    ASK,
    @ApiKeyAnnotation("refused_permanently")
    REFUSED_PERMANENTLY,
    @ApiKeyAnnotation("refused")
    REFUSED,
    @ApiKeyAnnotation("cancelled")
    CANCELLED,
    @ApiKeyAnnotation("cancelled_ask")
    CANCELLED_ASK,
    @ApiKeyAnnotation("invalid")
    INVALID,
    @ApiKeyAnnotation("not_concerning")
    NOT_CONCERNING
    ;
    
    /**
     * Declared inside the companion, so callers must import it to use status.getValue().
     */
    companion object {
        // Male and female variants of the status label; a missing status has its own label.
        fun UserRegistrationStatus?.getValue(): GenderedStringRes = when (this) {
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
            // Refused, refused permanently and invalid use one string for both genders, passed
            // twice.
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
            // Calling this on a null status gives its own label and never throws.
            null ->
                GenderedStringRes(
                    R.string.register_for_courses_user_status_null_male,
                    R.string.register_for_courses_user_status_null_female
                )
        }
    }
}
