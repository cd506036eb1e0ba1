package pl.edu.velvaro.mobilny.entities.meetings

import u1.w_2

/**
 * Each constant carries its own annotation string, so renaming a constant leaves that string
 * unchanged.
 */
enum class Action {
    @w_2("accept")
    ACCEPT,
    @w_2("reject")
    REJECT,
    @w_2("send_email")
    SEND_EMAIL,
    @w_2("sign_off")
    SIGN_OFF
}
