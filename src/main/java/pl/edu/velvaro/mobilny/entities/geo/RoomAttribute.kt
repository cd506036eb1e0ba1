/*
 * Describes one room feature with a localized description and a count, all nullable.
 */
package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

data class RoomAttribute(
        var id: String?,
        var description: LangDict?,
        var count: Int?
) : Serializable
