/*
 * Meeting actions, each mapped by Jackson to and from its lowercase wire string.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import com.fasterxml.jackson.annotation.JsonProperty

enum class Action {
    @JsonProperty("accept")
    ACCEPT,
    @JsonProperty("reject")
    REJECT,
    @JsonProperty("send_email")
    SEND_EMAIL,
    @JsonProperty("sign_off")
    SIGN_OFF
}
