/*
 * Pairs a phone number string with an optional localized comment.
 */
package pl.edu.velvaro.mobilny.entities.phones

import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class PhoneNumber(
    var number: String? = null,
    var comment: LangDict? = null
) : Serializable
