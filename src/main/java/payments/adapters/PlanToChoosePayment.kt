/*
 * A payment entry still waiting for an installment plan to be chosen. It lists the plans on offer
 * and the default choice date alongside the payment's id, type, description, currency and faculty.
 * All fields default to null.
 */
package payments.adapters

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.InstallmentPlan
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType

/**
 * Here Unit names the imported faculty entity, not kotlin.Unit, within this file.
 */
data class PlanToChoosePayment(
        var paymentId: String? = null,
        var availableInstallmentPlans : List<InstallmentPlan>? = null,
        var type: PaymentType? = null,
        var description: LangDict? = null,
        var currency: PaymentCurrency? = null,
        var faculty: Unit? = null,
        var defaultChoiceDate: String? = null,
        override val header: Any? = null
) : PaymentItem
