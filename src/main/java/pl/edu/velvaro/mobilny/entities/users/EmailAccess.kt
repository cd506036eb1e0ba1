package pl.edu.velvaro.mobilny.entities.users

import u1.w_2

/**
 * Each constant's w_2 value is a lowercase snake_case string, not the constant name.
 */
enum class EmailAccess {
    @w_2("no_email")
    NO_EMAIL,

    @w_2("no_access")
    NO_ACCESS,

    @w_2("require_captcha")
    REQUIRE_CAPTCHA,

    @w_2("plaintext")
    PLAINTEXT
}
