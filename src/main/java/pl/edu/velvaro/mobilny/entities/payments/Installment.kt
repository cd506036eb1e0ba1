/*
 * One installment of a plan, tied back to it by installmentPlanId; the payment date stays an
 * unparsed string.
 */
package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the other fields, amount starts at 0.0 rather than null, though its type still allows
 * null.
 */
data class Installment (
    var amount: Double? = 0.0,
    @JsonProperty("payment_date")
    var paymentDate: String? = null,
    var description: LangDict? = null,
    @JsonProperty("installment_plan_id")
    var installmentPlanId: String? = null,
    var number: Int? = null
) : Serializable
