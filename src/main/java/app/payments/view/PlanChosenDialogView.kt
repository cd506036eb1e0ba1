/*
 * Inflates either a success layout or an error layout, chosen by the constructor flag. Only the
 * success layout is searched for its installments-number field. Both layouts must contain
 * planChosenOkButton, whose tap dismisses the dialog passed to setChoiceInfoDialog.
 */
package app.payments.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

@SuppressLint("ViewConstructor")
class PlanChosenDialogView @JvmOverloads constructor(context: Context, isPlanChosen: Boolean) : RelativeLayout(context, null, defaultValue) {
	companion object {
		const val defaultValue = 0
	}

	@SuppressLint("SetTextI18n")
	var installmentsNumber: TextView? = null

	internal var choiceInfoDialog: AlertDialog? = null

	init {
		if (isPlanChosen) {
			LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_chosen_dialog, this)
			installmentsNumber = findViewById(R.id.chosenPlanInstallmentsNumber)
		} else {
			LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_choosing_error_dialog, this)
		}

		// The view is assigned to a non-null Button, so a layout without this id throws at
		// construction.
		val okButton: Button = findViewById(R.id.planChosenOkButton)

		okButton.setOnClickListener {
			choiceInfoDialog?.dismiss()
		}
	}

	/**
	 * This should be called after the dialog is created. Until then the OK button dismisses
	 * nothing.
	 */
	fun setChoiceInfoDialog(dialog: AlertDialog) {
		choiceInfoDialog = dialog
	}
}
