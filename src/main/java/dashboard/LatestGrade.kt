/*
 * Describes one recently changed grade as a serializable value. All four nullable fields take part
 * in equality and hashing, so equal instances collapse in sets and maps.
 */
package dashboard

import app.model.academic.LocalizedName

import java.io.Serializable

class LatestGrade(
    val id: String?,
    val valueSymbol: String?,
    val courseName: LocalizedName?,
    val dateModified: String?
) : Serializable {
    /**
     * The no-argument constructor leaves every field null, and any two such instances are equal.
     */
    constructor() : this(null, null, null, null)

    override fun toString(): String {
        return "LatestGrades(id=$id, valueSymbol=$valueSymbol, courseName=$courseName, dateModified=$dateModified)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatestGrade) return false

        // One differing field is enough to make grades unequal, so the same grade with a new
        // dateModified counts as a new entry.
        if (id != other.id) return false
        if (valueSymbol != other.valueSymbol) return false
        if (courseName != other.courseName) return false
        if (dateModified != other.dateModified) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in order with multiplier 31, and null counts as 0; for example, an
        // all-null grade hashes to 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (valueSymbol?.hashCode() ?: 0)
        result = 31 * result + (courseName?.hashCode() ?: 0)
        result = 31 * result + (dateModified?.hashCode() ?: 0)
        return result
    }
}
