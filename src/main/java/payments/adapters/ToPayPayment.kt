package payments.adapters

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType

/**
 * List item holding a payment that is still to be paid
 */
data class ToPayPayment(
    var saldo: Double? = null,
    var type: PaymentType? = null,
    var description: LangDict? = null,
    var paymentDeadline: String? = null,
    var interest: Double? = null,
    var totalAmount: Double? = null,
    var currency: PaymentCurrency? = null,
    var faculty: Unit? = null,
    var accountNumber: String? = null,
    override val header: Any? = null
) : PaymentItem
