/*
 * Builds an expandable to-pay payment card. The constructor inflates its layout into this view,
 * finds the header, the detail panel and their child views, and attaches listeners to both
 * containers. toggleDetails shows or hides the panel, with a matching icon turn and content
 * description. The companion exposes a static onToPayPaymentClick that forwards its view to a
 * private helper.
 */
package app.payments.view

import brimelio.handlers.AdministrativeClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.json.AnimationUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.groups.ui.CardClickListener
import pl.edu.aps.mobilny.R

/**
 * Custom RelativeLayout representing an expandable to-pay payment card.
 *
 * Displays a collapsed header with the payment type, and an expandable detail
 * panel showing the deadline, financial details, bank account number, and
 * description.
 *
 * XML layout: R.layout.fragment_payment_to_pay_expandable_card
 */
class ToPayPaymentView(
    context: Context
) : RelativeLayout(context, null, 0) {

    /**
     * All references are vals assigned in init from the inflated layout; the header container is
     * kept as a field here, unlike in SettledPaymentView.
     */
    val paymentCard: CardView
    val paymentTypeContainer: LinearLayout
    val detailsContainer: ConstraintLayout
    val paymentTypeText: TextView
    val deadlineText: TextView
    val amountText: TextView
    val interestLabel: TextView
    val interestText: TextView
    val totalLabel: TextView
    val totalText: TextView
    val accountNumberText: TextView
    val accountLabel: TextView
    val descriptionText: TextView
    /**
     * The two buttons are looked up and exposed, but this class sets no listener on them.
     */
    val payButton: Button
    val copyAccountButton: Button

    val expandIcon: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payment_to_pay_expandable_card, this)

        paymentCard = findViewById(R.id.paymentContainer)
        paymentTypeContainer = findViewById(R.id.paymentTypeContainer)
        detailsContainer = findViewById(R.id.paymentDetailContainer)

        // The icon and the type text are found inside the header. Every other id is looked up
        // inside the detail container, so each one must lie in that subtree.
        expandIcon = paymentTypeContainer.findViewById(R.id.btnShowMoreToPayPaymentInfo)
        paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)
        deadlineText = detailsContainer.findViewById(R.id.tvPaymentDeadline)
        amountText = detailsContainer.findViewById(R.id.tvPaymentAmount)
        interestLabel = detailsContainer.findViewById(R.id.textViewInterest)
        interestText = detailsContainer.findViewById(R.id.tvPaymentInterest)
        totalLabel = detailsContainer.findViewById(R.id.textViewTotal)
        totalText = detailsContainer.findViewById(R.id.tvPaymentTotal)
        accountNumberText = detailsContainer.findViewById(R.id.tvPaymentAccountNumber)
        accountLabel = detailsContainer.findViewById(R.id.textView4)
        descriptionText = detailsContainer.findViewById(R.id.tvPaymentDescription)
        payButton = detailsContainer.findViewById(R.id.payButton)
        copyAccountButton = detailsContainer.findViewById(R.id.copyPaymentAccountNumberButton)

        expandIcon.contentDescription = context.getString(R.string.accessibility_expand)
        // The header and panel listeners get this view plus the integers 2 and 6 respectively.
        paymentTypeContainer.setOnClickListener(AdministrativeClickListener(this, 2))
        detailsContainer.setOnClickListener(CardClickListener(this, 6))
    }

    /** Expands or collapses the detail panel and rotates the expand icon. */
    fun toggleDetails() {
        // Only GONE selects expansion; VISIBLE or INVISIBLE panels are collapsed.
        if (detailsContainer.visibility == View.GONE) {
            ViewAnimator.expand(detailsContainer, paymentCard)
            expandIcon.contentDescription = context.getString(R.string.accessibility_hide)
        } else {
            // The collapse is given the last measured height, for example 320, together with 0 and
            // a 300 ms duration. A panel that was never measured supplies 0 as the start.
            CollapseAnimation(detailsContainer, detailsContainer.measuredHeight, 0)
                .apply {
                    setAnimationListener(null)
                    duration = 300
                }
                .also { detailsContainer.startAnimation(it) }
            expandIcon.contentDescription = context.getString(R.string.accessibility_expand)
        }
        // The icon turns from 0 to 180 degrees about its centre in either branch.
        // AnimationUtils.setupRotation receives the animation before the 300 ms duration is set.
        RotateAnimation(
            0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            AnimationUtils.setupRotation(this, null, expandIcon)
            duration = 300
        }.also { expandIcon.startAnimation(it) }
    }

    companion object {
        @JvmStatic
        private fun setToPayPayment(view: View?) {
        }

        @JvmStatic
        fun onToPayPaymentClick(view: View?) {
            setToPayPayment(view)
        }
    }
}
