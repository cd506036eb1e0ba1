package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.aps.mobilny.R

import json.ApiKeyAnnotation

enum class RegistrationMode {
    @ApiKeyAnnotation("double_for_courses")
    COURSES,
    @ApiKeyAnnotation("double_for_group_with_ask")
    GROUPS_ASK,
    @ApiKeyAnnotation("double_group_manual")
    GROUPS,
    /**
     * The double underscore in this key is matched as written; changing it would stop DIRECT from
     * being recognised.
     */
    @ApiKeyAnnotation("direct_for__courses_and_groups")
    DIRECT;

    companion object {
        // String resource describing the registration round mode
        val RegistrationMode.codeName: Int
            get() = when (this) {
                COURSES -> R.string.register_for_courses_round_mode_courses
                GROUPS_ASK -> R.string.register_for_courses_round_mode_groups_ask
                GROUPS -> R.string.register_for_courses_round_mode_groups
                DIRECT -> R.string.register_for_courses_round_mode_direct
            }
    }
}
