/*
 * Lists card types and maps their JSON strings to constants, turning any other string into UNKNOWN
 * rather than failing.
 */
package pl.edu.velvaro.mobilny.entities.cards

import kotlin.jvm.JvmStatic

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

enum class CardType {
    @JsonProperty("student")
    STUDENT,
    @JsonProperty("phd")
    PHD,
    @JsonProperty("staff")
    STAFF,
    UNKNOWN;

    companion object {
        /**
         * Jackson uses this factory when reading a type; matching is exact and case-sensitive, so
         * Student becomes UNKNOWN.
         */
        @JvmStatic @JsonCreator
        fun safeValueOf(string: String): CardType {
            return when (string) {
                "student" -> STUDENT
                "phd" -> PHD
                "staff" -> STAFF
                else -> UNKNOWN
            }
        }
    }
}
