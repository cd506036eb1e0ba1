/*
 * Holds one employment position as faculty id, localized faculty and position names and a logo
 * URL; the companion maps raw positions into these models, taking each logo from a unit map keyed
 * by faculty id.
 */
package userdisplay

import java.io.Serializable

import app.model.academic.LocalizedName
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.users.EmploymentPosition

data class EmploymentPositionModel(
        val facultyId: String? = null,
        val faculty: LocalizedName? = null,
        val position: LocalizedName? = null,
        val logoUrl: String? = null
) : Serializable {
    companion object EmploymentPositionMapper {
        // Positions without a faculty or a position are skipped
        fun toModels(positions: List<EmploymentPosition>?, units: Map<String, Unit>?): List<EmploymentPositionModel> {
            // A null list yields an empty result.
            return (positions ?: listOf())
                    .mapNotNull {
                        // Null list entries are also dropped via the safe call.
                        if (it?.faculty != null && it.position != null) {
                            val facultyId = it.faculty!!.id
                            val facultyName = it.faculty!!.name
                            val faculty = LocalizedName(facultyName?.pl, facultyName?.en)
                            val positionName = it.position!!.name
                            val position = LocalizedName(positionName?.pl, positionName?.en)
                            // logoUrl stays null when units is null or has no entry for this
                            // faculty id.
                            EmploymentPositionModel(facultyId, faculty, position, units?.get(facultyId)?.logoUrls?.photo50x50)
                        } else {
                            null
                        }
                    }
        }
    }

    override fun toString(): String {
        // Labels differ from property names: faculty prints as facultyName and position as
        // positionName.
        return "EmploymentPositionModel(facultyId=$facultyId, facultyName=$faculty, " +
                "positionName=$position, logoUrl=$logoUrl)"
    }
}
