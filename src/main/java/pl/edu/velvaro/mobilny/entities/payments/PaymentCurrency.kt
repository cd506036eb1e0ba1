/*
 * Currency of a payment: a localized name and an id, both required and non-null.
 */
package pl.edu.velvaro.mobilny.entities.payments

import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class PaymentCurrency(
    var name: LangDict,
    var id: String
) : Serializable
