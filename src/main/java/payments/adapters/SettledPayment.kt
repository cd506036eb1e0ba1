package payments.adapters

import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import java.io.Serializable

/**
 * List item holding a settled payment
 */
data class SettledPayment(
    var type: PaymentType? = null,
    var description: LangDict? = null,
    val paymentDeadline: String? = null,
    var saldo: Double? = null,
    var totalAmount: Double? = null,
    var currency: PaymentCurrency? = null,
    var faculty: Unit? = null,
    var remittances: List<Remittance>? = null,
    override val header: Any? = null
) : Serializable, GenericListItem
