/*
 * Groups installments under a plan id and currency; isDefault stays a string from is_default, not
 * a Boolean.
 */
package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class InstallmentPlan (
    var id: String? = null,
    @JsonProperty("is_default")
    var isDefault: String? = null,
    var currency: PaymentCurrency? = null,
    var installments: List<Installment>? = null
) : Serializable
