/*
 * Inflates the same plan card layout as PaymentTypeChoiceCardView and keeps its payment-type
 * label. A tap on the payment-type container goes to ClickHandler, built from this view, its
 * context and the value 2. planItem stays null until a caller sets it, so the handler can read the
 * chosen plan from this view.
 */
package app.payments.view

import app.brarobex.ClickHandler
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import payments.adapters.PlanChosenPayment
import pl.edu.aps.mobilny.R

@SuppressLint("ViewConstructor")
class PlanChoiceCardView(context: Context) : RelativeLayout(context, null, defaultValue) {

	companion object {
		const val defaultValue = 0
	}

	val paymentTypeText: TextView

	var planItem: PlanChosenPayment? = null

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_to_choose_or_chosen_card, this)

		val paymentTypeContainer = findViewById<LinearLayout>(R.id.paymentTypeContainer)
		paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)

		// The view's context must be the hosting FragmentActivity.
		paymentTypeContainer.setOnClickListener(ClickHandler(this, context, 2))
	}
}
