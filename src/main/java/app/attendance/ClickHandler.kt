/*
 * Handles a click by branching on a kind fixed at construction and casting the untyped target to
 * the type that kind needs, so a mismatched pair fails with a ClassCastException when clicked. The
 * plan branch fills a confirmation view from the card's plan. It then hands that view the dialog
 * and the card's plan-chosen callback before showing it.
 */
package app.attendance

import android.app.AlertDialog
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.payments.view.InstallmentPlanCardView
import app.payments.view.PlanChoiceConfirmView
import logging.StringUtils
import pl.edu.aps.mobilny.R

/**
 * Click listener whose action is selected by [kind]:
 * 0 opens the attendance summary, 1 shows the installment plan confirmation, otherwise [target] is a dialog to dismiss.
 */
class ClickHandler(
  private val target: Any,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 -> (target as AttendanceListAdapter).onGotoSummaryClick()
      1 -> {
        val view = target as InstallmentPlanCardView
        val plan = view.item
        PlanChoiceConfirmView(view.context as FragmentActivity).apply {
          item = plan
          paymentTypeText.text = StringUtils.localized(plan?.type?.description)
          planNumberText.text =
            context.getString(R.string.payments_installments_number, plan?.installments?.size)
          currencyText.text = plan?.currency?.id
          // Sums every installment amount, formats the sum to two decimals in the default locale
          // and joins it to the currency id with a space. For example, installments of 100.0 and
          // 50.5 with id EUR give "150.50 EUR" where the locale uses a dot. Any installment with a
          // null amount throws.
          totalToPayText.text = TextUtils.join(
            " ",
            listOfNotNull("%.2f".format(plan?.installments?.sumOf { it.amount!! }), plan?.currency?.id)
          )
        }.also { confirmView ->
          AlertDialog.Builder(view.context)
            .setView(confirmView)
            .create()
            .also { confirmView.choiceConfirmationDialog = it }
            .also { confirmView.onPlanChosen = view.onPlanChosen }
            .apply {
              // Taps outside the dialog do not close it.
              setCanceledOnTouchOutside(false)
              show()
            }
        }
      }
      else -> (target as Dialog).dismiss()
    }
  }
}
