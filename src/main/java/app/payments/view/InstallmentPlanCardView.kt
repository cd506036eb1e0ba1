/*
 * Shows one installment plan as a card with a header that is always visible and a details section
 * that opens and closes. A tap on the header or on the details calls toggleDetails. bind stores
 * the item, fills the header, the totals and the chosen-plan state, then appends one row per
 * installment. The choose button passes this card to ClickHandler, which reads item and
 * onPlanChosen from it.
 */
package app.payments.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import app.attendance.ClickHandler
import app.calendar4.ViewAnimator
import app.calendar4.collapse
import app.calendar4.expand
import payments.adapters.InstallmentPlanItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.payments.Installment
import strings.toDisplayText
@SuppressLint("ViewConstructor")
class InstallmentPlanCardView(context: Context) : RelativeLayout(context, null, defaultValue) {
	companion object {
		const val defaultValue = 0
	}

	val cardView: CardView
	val paymentTypeText: TextView
	val numberOfInstallmentsText: TextView
	val expandButton: ImageView
	val detailsContainer: ConstraintLayout
	val currencyText: TextView
	val choiceDateLabel: TextView
	val choiceDateText: TextView
	val defaultPlanText: TextView
	val automaticChoiceLabel: TextView
	val automaticChoiceText: TextView
	val installmentsLayout: LinearLayout
	val installmentsSumText: TextView
	val choosePlanButton: Button

	var item: InstallmentPlanItem? = null

	/**
	 * Until a caller assigns a callback, this default returns false.
	 */
	var onPlanChosen: (entityJson: String) -> Boolean = { false }

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_payments_installment_plan_card, this)

		cardView = findViewById(R.id.installmentPlanContainer)

		val planCardContainer: RelativeLayout = findViewById(R.id.planHeaderContainer)
		paymentTypeText = planCardContainer.findViewById(R.id.paymentType)
		numberOfInstallmentsText = planCardContainer.findViewById(R.id.tvNumberOfInstallments)
		expandButton = planCardContainer.findViewById(R.id.btnShowMorePlansInfo)

		detailsContainer = findViewById(R.id.installmentPlansDetailContainer)

		currencyText = detailsContainer.findViewById(R.id.tvPlanCurrency)
		choiceDateLabel = detailsContainer.findViewById(R.id.choiceDateText)
		choiceDateText = detailsContainer.findViewById(R.id.tvChoiceDate)
		defaultPlanText = detailsContainer.findViewById(R.id.defaultInstallmentPlanText)
		automaticChoiceLabel = detailsContainer.findViewById(R.id.tvAutomaticChoice)
		automaticChoiceText = detailsContainer.findViewById(R.id.automaticChoiceText)
		installmentsLayout = detailsContainer.findViewById(R.id.installmentsLayout)
		installmentsSumText = detailsContainer.findViewById(R.id.tvInstallmentsSum)
		choosePlanButton = detailsContainer.findViewById(R.id.choosePlanButton)

		expandButton.contentDescription = context.getString(R.string.accessibility_expand)

		planCardContainer.setOnClickListener {
			toggleDetails()
		}

		detailsContainer.setOnClickListener {
			toggleDetails()
		}

		choosePlanButton.setOnClickListener {
			// Asks for confirmation in a dialog, which then passes the plan on by its id.
			ClickHandler(this@InstallmentPlanCardView, 1).onClick(it)
		}
	}

	fun bind(item: InstallmentPlanItem): InstallmentPlanCardView {
		this.item = item

		// The elvis operator binds tighter than ==, so a null flag counts as "N" and only the
		// exact value "T" shows the default-plan labels.
		if (item.isDefault ?: "N" == "T") {
			defaultPlanText.visibility = View.VISIBLE
			automaticChoiceText.visibility = View.VISIBLE
			automaticChoiceLabel.visibility = View.VISIBLE
			// substring(0..9) keeps the ten characters at indices 0 through 9. A null date leaves
			// the text null, and a string shorter than ten characters throws
			// StringIndexOutOfBoundsException.
			automaticChoiceLabel.text = item.defaultChoiceDate?.substring(0..9)
		}

		paymentTypeText.text = item.type?.description.toDisplayText()
		currencyText.text = item.currency?.id
		// When the installments list is null, the format argument is null rather than a count.
		numberOfInstallmentsText.text = context.getString(
			R.string.payments_installments_number,
			item.installments?.size
		)

		// Null amounts count as 0.0, so amounts 100.0, null and 50.5 give "150.50" followed by the
		// currency id. listOfNotNull drops a null currency, so no trailing space is left. The
		// format uses the default locale, so the decimal separator can be a comma.
		installmentsSumText.text = listOfNotNull(
			"%.2f".format(item.installments?.sumOf { it.amount ?: 0.0 }),
			item.currency?.id
		).joinToString(separator = " ")

		// A chosen plan shows its choice date only when the date has non-blank text. The button is
		// then greyed and labelled as chosen.
		if (item.isPlanChosen) {
			if (!item.dateOfPlanChoice.isNullOrEmpty() && !item.dateOfPlanChoice.isNullOrBlank()) {
				choiceDateLabel.visibility = View.VISIBLE
				choiceDateText.visibility = View.VISIBLE
				choiceDateText.text = item.dateOfPlanChoice?.substring(0..9)
			}

			choosePlanButton.text = context.getString(R.string.payments_plan_chosen_button)

			choosePlanButton.background =
				context.getDrawable(R.drawable.button_inactive_grey_background)
			// This must follow the setOnClickListener call in init, because that call makes the
			// button clickable again.
			choosePlanButton.isClickable = false
		}

		// Rows are added to installmentsLayout after the other fields are set, in list order.
		setInstallments(item)

		return this
	}

	/**
	 * The rows are inflated with a null root, so the layout_ attributes of their root element are
	 * ignored. addView then gives each row default layout params.
	 */
	@SuppressLint("InflateParams")
	private fun setInstallments(planItem: InstallmentPlanItem) {
		// Adds no rows if installments is null, as bind copes with null elsewhere.
		planItem.installments?.forEach { plannedInstallment: Installment ->
			val installment: RelativeLayout = LayoutInflater.from(context).inflate(
				R.layout.fragment_payments_installment,
				null
			) as RelativeLayout

			installment.findViewById<TextView>(R.id.tvInstallmentNumber).text =
				context.getString(
					R.string.payments_installment_number,
					plannedInstallment.number
				)

			// The amount is shown with two decimals, followed by the plan's currency id when that
			// id is present.
			installment.findViewById<TextView>(R.id.tvInstallmentAmount).text =
				TextUtils.join(
					" ",
					listOfNotNull(
						"%.2f".format(plannedInstallment.amount),
						planItem.currency?.id
					)
				)

			installment.findViewById<TextView>(R.id.tvInstallmentDeadline).text =
				plannedInstallment.paymentDate?.substring(0..9)

			installmentsLayout.addView(installment)
		}
	}

	/**
	 * detailsContainer being gone means the section is closed. The content description names the
	 * action the next tap will perform. The indicator rotates on both branches, so it stays in
	 * step with the section.
	 */
	fun toggleDetails() {
		if (detailsContainer.isGone) {
			detailsContainer.expand(cardView)
			expandButton.contentDescription = context.getString(R.string.accessibility_hide)
		} else {
			detailsContainer.collapse()
			expandButton.contentDescription = context.getString(R.string.accessibility_expand)
		}

		ViewAnimator.rotateIndicator(expandButton)
	}
}
