package pl.edu.velvaro.mobilny.entities.users

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each constant's JsonProperty value is a lowercase snake_case string, not the constant name.
 */
enum class EmailAccess {
    @JsonProperty("no_email")
    NO_EMAIL,

    @JsonProperty("no_access")
    NO_ACCESS,

    @JsonProperty("require_captcha")
    REQUIRE_CAPTCHA,

    @JsonProperty("plaintext")
    PLAINTEXT
}
