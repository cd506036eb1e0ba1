/*
 * Orders installment plans by installment count, fewest first; a plan with null installments sorts
 * before one with an empty list.
 */
package payments

import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.entities.payments.InstallmentPlan

class InstallmentCountComparator : Comparator<InstallmentPlan> {
    override fun compare(o1: InstallmentPlan, o2: InstallmentPlan): Int {
        return compareValues(o1.installments?.size, o2.installments?.size)
    }

}
