/*
 * Orders payments so the one whose newest remittance is most recent comes first. It finds each
 * payment's latest dated remittance, then compares the parsed dates in reverse.
 */
package payments

import java.text.SimpleDateFormat
import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.entities.payments.Payment

class PaymentLatestRemittanceComparator(val dateFormat: SimpleDateFormat) :
    Comparator<Payment> {
    override fun compare(o1: Payment, o2: Payment): Int {
        // Undated remittances are filtered out first, so the !! in the reducer cannot fail; on
        // ties the earlier element is kept, and an empty list yields null.
        val o1Date = o1.remittances
            ?.filter { it.date != null }
            ?.reduceOrNull { acc, remittance ->
                if (dateFormat.parse(acc.date!!) < dateFormat.parse(remittance.date!!)) {
                    remittance
                } else {
                    acc
                }
            }?.date
            ?.let { dateFormat.parse(it) }
        // The same search runs for the second payment; because the arguments are swapped, a
        // payment with no dated remittance sorts after every payment that has one.
        val o2Date = o2.remittances
            ?.filter { it.date != null }
            ?.reduceOrNull { acc, remittance ->
                if (dateFormat.parse(acc.date!!) < dateFormat.parse(remittance.date!!)) {
                    remittance
                } else {
                    acc
                }
            }?.date
            ?.let { dateFormat.parse(it) }
        // Most recent latest remittance first
        return compareValues(o2Date, o1Date)
    }
}
