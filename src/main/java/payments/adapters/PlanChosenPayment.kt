/*
 * A payment entry whose installment plan has already been chosen, holding that plan, the choice
 * date and the payment's type, description, currency and faculty. Every argument defaults to null,
 * so an entry can be built empty and filled later.
 */
package payments.adapters

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.InstallmentPlan
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType

/**
 * Here Unit is the imported faculty entity type, which shadows kotlin.Unit throughout this file.
 */
data class PlanChosenPayment(
        var chosenInstallmentPlan : InstallmentPlan? = null,
        var type: PaymentType? = null,
        var description: LangDict? = null,
        var currency: PaymentCurrency? = null,
        var dateOfPlanChoice: String? = null,
        var faculty: Unit? = null,
        override val header: Any? = null,
        var paymentId: String? = null
        ) : PaymentItem
