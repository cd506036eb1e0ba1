package pl.edu.velvaro.mobilny.entities.payments

import u1.w_2

/**
 * Java enums are always Serializable, so Payment.state needs no marker interface.
 */
enum class PaymentState {
    @w_2("paid") PAID,
    @w_2("unpaid") UNPAID,
    @w_2("installment_plan_to_choose") INSTALLMENT_PLAN_TO_CHOOSE,
    @w_2("installment_plan_chosen") INSTALLMENT_PLAN_CHOSEN
}
