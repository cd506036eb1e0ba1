package pl.edu.velvaro.mobilny.entities.payments

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import u1.w_2
import java.io.Serializable

/**
 * Every field is nullable with a null default, so a Payment can be built with none of them set.
 * Java serialization requires LangDict, Unit, InstallmentPlan and Remittance to be Serializable
 * too, otherwise writing a Payment throws NotSerializableException. Dates stay unparsed Strings.
 */
data class Payment(
    var id: String? = null,
    @w_2("saldo_amount")
    var saldo: Double? = null,
    @w_2("chosen_installment_plan")
    var chosenInstallmentPlan: InstallmentPlan? = null,
    @w_2("date_of_plan_choice")
    var dateOfPlanChoice: String? = null,
    @w_2("available_installment_plans")
    var availableInstallmentPlans: List<InstallmentPlan>? = null,
    var type: PaymentType? = null,
    var description: LangDict? = null,
    var state: PaymentState? = null,
    @w_2("account_number")
    var accountNumber: String? = null,
    @w_2("payment_deadline")
    var paymentDeadline: String? = null,
    var interest: Double? = null,
    @w_2("total_amount")
    var totalAmount: Double? = null,
    var currency: PaymentCurrency? = null,
    var faculty: Unit? = null,
    @w_2("default_choice_date")
    var defaultChoiceDate: String? = null,
    var remittances: List<Remittance>? = null
) : Serializable
