/*
 * Lists the four timetable activity kinds, each mapped by Jackson to its lowercase JSON string.
 */
package pl.edu.velvaro.mobilny.entities.tt

import com.fasterxml.jackson.annotation.JsonProperty

enum class ActivityType {
    @JsonProperty("classgroup")  CLASSGROUP,
    @JsonProperty("classgroup2") CLASSGROUP2,
    @JsonProperty("meeting")     MEETING,
    @JsonProperty("exam")        EXAM,
}
