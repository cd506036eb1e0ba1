/*
 * Holds one payment record with its amounts, status, currency and faculty as a serializable data
 * class.
 */
package pl.edu.velvaro.mobilny.entities.payments

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a missing JSON key stays null. The JSON key
 * is_settled maps onto isSettled.
 */
data class Remittance(
    var id: String? = null,

    var remaining: Double? = null,

    var description: LangDict? = null,

    var amount: Double? = null,

    var status: String? = null,

    @JsonProperty("is_settled")
    var isSettled: Boolean? = null,

    var date: String? = null,

    var currency: PaymentCurrency? = null,

    var faculty: Unit? = null
) : Serializable
