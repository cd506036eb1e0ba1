/*
 * A serializable list entry for one installment plan of a payment. It records whether and when the
 * plan was chosen, its ids, type, currency and installments, and its default-choice fields. Every
 * field except the header is mutable.
 */
package payments.adapters

import app.list.items.GenericListItem
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.payments.Installment
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType

data class InstallmentPlanItem(
    var isPlanChosen: Boolean,
    var dateOfPlanChoice: String?,
    var paymentId: String?,
    var installmentPlanId: String?,
    var type: PaymentType?,
    var currency: PaymentCurrency?,
    var installments: List<Installment>?,
    var defaultChoiceDate: String?,
    var isDefault: String?,
    override val header: Any?
) : Serializable, GenericListItem
