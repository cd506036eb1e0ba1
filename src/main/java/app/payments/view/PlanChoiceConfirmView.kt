/*
 * Holds the content of a plan-choice confirmation: four plan text fields, a confirm button and a
 * cancel button. The confirm button delegates to DispatchClickListener with this view and the
 * value 2. The cancel button closes choiceConfirmationDialog. showDialog builds a second dialog
 * that shows either the success layout or the error layout of PlanChosenDialogView.
 */
package app.payments.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.DispatchClickListener
import payments.adapters.InstallmentPlanItem
import pl.edu.aps.mobilny.R

@SuppressLint("ViewConstructor")
class PlanChoiceConfirmView @JvmOverloads constructor(context: Context) : LinearLayout(context, null, defaultValue) {
	companion object {
		const val defaultValue = 0
	}

	val paymentTypeText: TextView
	val planNumberText: TextView
	val currencyText: TextView
	val totalToPayText: TextView
	/**
	 * Whoever shows this view in a dialog must assign the dialog here. While it is null, cancel
	 * does nothing.
	 */
	var choiceConfirmationDialog: AlertDialog? = null

	var item: InstallmentPlanItem? = null

	/**
	 * Until a caller assigns a callback, this default returns false.
	 */
	var onPlanChosen: (entityJson: String) -> Boolean = { false }

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_payments_confirm_plan_choice_dialog, this)

		val planInfoContainer: ConstraintLayout = findViewById(R.id.planConstraintLayout)
		val confirmPlanChoiceButton: Button = findViewById(R.id.confirmPlanChoiceButton)
		val cancelPlanChoiceButton: Button = findViewById(R.id.cancelPlanChoiceButton)

		paymentTypeText = planInfoContainer.findViewById(R.id.tvPaymentType)
		planNumberText = planInfoContainer.findViewById(R.id.tvInstallmentPlanNumber)
		currencyText = planInfoContainer.findViewById(R.id.tvPlanCurrency)
		totalToPayText = planInfoContainer.findViewById(R.id.tvTotalToPay)

		confirmPlanChoiceButton.setOnClickListener {
			// Closes this dialog, hands the plan's id to the callback and shows its result in a
			// dialog of its own.
			DispatchClickListener(this@PlanChoiceConfirmView, 2).onClick(it)
		}

		cancelPlanChoiceButton.setOnClickListener {
			choiceConfirmationDialog?.dismiss()
		}
	}

	fun showDialog(isPlanChosen: Boolean) {
		val builder = AlertDialog.Builder(context)

		val planResultsView: PlanChosenDialogView
		// Falls back to 0 when either the item or its installments list is null.
		val installmentsNumber = item?.installments?.count() ?: 0

		// Only the success layout has an installments-number field. The error variant leaves that
		// field null, which is why the call above is safe-called.
		if (isPlanChosen) {
			planResultsView = PlanChosenDialogView(context, true)
			planResultsView.installmentsNumber?.text = planResultsView.context
				.getString(R.string.payments_installments_number, installmentsNumber)
		} else {
			planResultsView = PlanChosenDialogView(context, false)
		}

		builder.setView(planResultsView)

		val choicePlanDialog = builder.create()
		// The dialog exists only after create, so its reference is handed over here. It must be
		// set before show, so the OK button can dismiss it.
		planResultsView.setChoiceInfoDialog(choicePlanDialog)
		// Taps outside the dialog do not close it. Only its button does, unless the back key
		// cancels it, since cancelable stays at its default.
		choicePlanDialog.setCanceledOnTouchOutside(false)
		choicePlanDialog.show()
	}

}
