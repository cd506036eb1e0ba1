/*
 * Holds one payment record read from JSON: each @JsonProperty maps a snake_case key such as
 * "saldo_amount" to its camelCase property. Every property is nullable and defaults to null, so a
 * key missing from the input leaves that field null. The nested PaymentType, PaymentState and
 * PaymentCurrency values are the other types in this package.
 */
package pl.edu.velvaro.mobilny.entities.payments

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Java serialization of a Payment succeeds only if every non-null nested value, including the
 * installment plans and remittances, is itself serializable.
 */
data class Payment(
    var id: String? = null,
    @JsonProperty("saldo_amount")
    var saldo: Double? = null,
    @JsonProperty("chosen_installment_plan")
    var chosenInstallmentPlan: InstallmentPlan? = null,
    @JsonProperty("date_of_plan_choice")
    var dateOfPlanChoice: String? = null,
    @JsonProperty("available_installment_plans")
    var availableInstallmentPlans: List<InstallmentPlan>? = null,
    var type: PaymentType? = null,
    var description: LangDict? = null,
    var state: PaymentState? = null,
    @JsonProperty("account_number")
    var accountNumber: String? = null,
    @JsonProperty("payment_deadline")
    var paymentDeadline: String? = null,
    var interest: Double? = null,
    @JsonProperty("total_amount")
    var totalAmount: Double? = null,
    var currency: PaymentCurrency? = null,
    var faculty: Unit? = null,
    @JsonProperty("default_choice_date")
    var defaultChoiceDate: String? = null,
    var remittances: List<Remittance>? = null
) : Serializable
