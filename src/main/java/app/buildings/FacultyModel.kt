/*
 * Serializable faculty entry with id, localized name and logo URL.
 */
package app.buildings

import app.model.academic.LocalizedName
import java.io.Serializable

data class FacultyModel(
    var id: String = "",
    var name: LocalizedName? = null,
    var logoUrl: String? = null,
) : Serializable
