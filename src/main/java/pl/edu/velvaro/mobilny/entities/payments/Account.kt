/*
 * Describes a payment account as bound from JSON: its number, a localized name, the faculty unit
 * and the currency, each nullable.
 */
package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored when this class is deserialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Account(
    @JsonProperty("account_number")
    var accountNumber: String? = null,
    @JsonProperty("name")
    var accountName: LangDict? = null,
    var faculty: pl.edu.velvaro.mobilny.entities.fac.Unit? = null,
    var currency: PaymentCurrency? = null
) : Serializable
