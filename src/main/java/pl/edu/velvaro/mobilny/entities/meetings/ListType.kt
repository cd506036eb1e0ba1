package pl.edu.velvaro.mobilny.entities.meetings

import u1.w_2

/**
 * Annotation strings differ from constant names in case; keep both in step when editing.
 */
enum class ListType {
    @w_2("main")
    MAIN,
    @w_2("reserve")
    RESERVE,
    @w_2("rejected")
    REJECTED
}
