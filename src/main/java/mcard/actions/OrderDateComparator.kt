/*
 * Compares orders by orderDate; a null order throws NullPointerException.
 */
package mcard.actions

import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

class OrderDateComparator<T : MCardOrder?> : Comparator<T?> {
    override fun compare(p0: T?, p1: T?) =
        compareValues(p0!!.orderDate, p1!!.orderDate)
}
