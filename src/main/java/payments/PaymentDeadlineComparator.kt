/*
 * Orders payments by date, earliest first, using the deadline or, when it is null, the default
 * choice date, parsed with the supplied format.
 */
package payments

import java.text.SimpleDateFormat
import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.entities.payments.Payment

class PaymentDeadlineComparator(val dateFormat: SimpleDateFormat) :
    Comparator<Payment> {
    override fun compare(o1: Payment, o2: Payment): Int {
        val o1Date = (o1.paymentDeadline ?: o1.defaultChoiceDate)?.let { dateFormat.parse(it) }
        val o2Date = (o2.paymentDeadline ?: o2.defaultChoiceDate)?.let { dateFormat.parse(it) }
        // Payments with neither date sort first, and an unparsable string makes parse throw
        // ParseException.
        return compareValues(o1Date, o2Date)
    }
}
