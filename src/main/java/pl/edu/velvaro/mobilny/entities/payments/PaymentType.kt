/*
 * Payment category: a localized description and an id, both nullable so absent keys stay null.
 */
package pl.edu.velvaro.mobilny.entities.payments

import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class PaymentType(
    var description: LangDict? = null,
    var id: String? = null
) : Serializable
