/*
 * Gives RemittancePayment a second name; both denote the same type.
 */
package payments.adapters

typealias RemittanceItem = RemittancePayment
