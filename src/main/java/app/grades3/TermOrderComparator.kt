/*
 * Orders terms by orderKey using compareValues, so a null term or a null key sorts before any
 * non-null key.
 */
package app.grades3

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator<T> : Comparator<Term> {
    override fun compare(a: Term?, b: Term?): Int {
        val aOrderKey = a?.orderKey
        val bOrderKey = b?.orderKey
        return compareValues(aOrderKey, bOrderKey)
    }
}
