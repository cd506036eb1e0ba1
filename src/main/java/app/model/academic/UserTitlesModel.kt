/*
 * Keeps the titles placed before and after a name, joins them into one display string and gives
 * value equality over both parts.
 */
package app.model.academic

import java.io.Serializable

class UserTitlesModel(
    val titlesBeforeName: String? = null,
    val titlesAfterName: String? = null
) : Serializable {
    /**
     * Joins the parts with one space only when both are non-null, so "dr" with null gives "dr",
     * "dr" with "PhD" gives "dr PhD", and both null gives null; empty strings are kept as they
     * are.
     */
    val fullTitles get() = when {
        titlesBeforeName == null && titlesAfterName == null -> null
        titlesBeforeName == null -> titlesAfterName
        titlesAfterName == null -> titlesBeforeName
        else -> "$titlesBeforeName $titlesAfterName"
    }

    override fun toString(): String {
        return "UserTitlesModel(titlesBeforeName=$titlesBeforeName" +
                ", titlesAfterName=$titlesAfterName" +
                ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UserTitlesModel) return false
        if (titlesBeforeName != other.titlesBeforeName) return false
        if (titlesAfterName != other.titlesAfterName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null part hashes to 0, so a model with both parts null hashes to 0.
        var result = titlesBeforeName.hashCode()
        result = 31 * result + titlesAfterName.hashCode()
        return result
    }
}
