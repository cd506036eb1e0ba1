/*
 * Maps four JSON round-mode strings to enum constants and, through the companion, to Android
 * string resource ids that can be shown to the user.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.aps.mobilny.R

import com.fasterxml.jackson.annotation.JsonProperty

enum class RegistrationMode {
    @JsonProperty("double_for_courses")
    COURSES,
    @JsonProperty("double_for_group_with_ask")
    GROUPS_ASK,
    @JsonProperty("double_group_manual")
    GROUPS,
    @JsonProperty("direct_for__courses_and_groups")
    DIRECT;

    /**
     * The when covers all four constants and is used as an expression. Because it must be
     * exhaustive, adding a constant without a matching branch stops compilation.
     */
    companion object {
        // String resource describing the registration round mode
        fun getCodeName(mode: RegistrationMode): Int =
            when (mode) {
                COURSES -> R.string.register_for_courses_round_mode_courses
                GROUPS_ASK -> R.string.register_for_courses_round_mode_groups_ask
                GROUPS -> R.string.register_for_courses_round_mode_groups
                DIRECT -> R.string.register_for_courses_round_mode_direct
            }
    }
}
