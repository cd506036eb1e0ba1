/*
 * List kinds, each read and written by Jackson as its lowercase string.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import com.fasterxml.jackson.annotation.JsonProperty

enum class ListType {
    @JsonProperty("main")
    MAIN,
    @JsonProperty("reserve")
    RESERVE,
    @JsonProperty("rejected")
    REJECTED
}
