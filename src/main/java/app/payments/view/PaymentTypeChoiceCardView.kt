/*
 * Inflates the plan card layout it shares with PlanChoiceCardView and keeps the payment-type
 * label. A tap on the payment-type container goes to ClickHandler2, built from this view, its
 * context and the value 4. paymentTypeItem stays null until a caller sets it.
 */
package app.payments.view

import app.brarobex.ClickHandler2
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import payments.adapters.PlanToChoosePayment
import pl.edu.aps.mobilny.R

@SuppressLint("ViewConstructor")
class PaymentTypeChoiceCardView(context: Context) :
	RelativeLayout(context, null, defaultValue) {

	companion object {
		const val defaultValue = 0
	}

	val paymentTypeText: TextView

	/**
	 * This class never assigns the field. The click handler receives this view along with the
	 * field.
	 */
	var paymentTypeItem: PlanToChoosePayment? = null

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_to_choose_or_chosen_card, this)

		val paymentTypeContainer: LinearLayout = this.findViewById(R.id.paymentTypeContainer)
		paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)

		// Shares its layout with PlanChoiceCardView, so the ids are the same.
		paymentTypeContainer.setOnClickListener(ClickHandler2(this, context, 4))
	}

}
