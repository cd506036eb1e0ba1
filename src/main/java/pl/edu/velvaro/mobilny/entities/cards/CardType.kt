package pl.edu.velvaro.mobilny.entities.cards

import kotlin.jvm.JvmStatic

import serialization.ApiCreator
import serialization.ApiKeyAnnotation

enum class CardType {
    @ApiKeyAnnotation("student")
    STUDENT,
    @ApiKeyAnnotation("phd")
    PHD,
    @ApiKeyAnnotation("staff")
    STAFF,
    UNKNOWN;

    companion object {
        /**
         * Unrecognised or new type strings map to UNKNOWN rather than throwing, as valueOf would.
         */
        @JvmStatic @ApiCreator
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
