/*
 * Orders remittances by parsed date, newest first, using the supplied format.
 */
package payments

import java.text.SimpleDateFormat
import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.entities.payments.Remittance

class RemittanceDateComparator(val dateFormat: SimpleDateFormat) :
    Comparator<Remittance> {
    override fun compare(o1: Remittance, o2: Remittance): Int {
        // Both dates must be non-null; a null date throws NullPointerException, and an unparsable
        // one throws ParseException.
        val date1 = dateFormat.parse(o1.date!!)
        val date2 = dateFormat.parse(o2.date!!)
        // Newest first
        return compareValues(date2, date1)
    }

}
