/*
 * Builds an expandable settled-payment card the same way as RemittanceView: inflate the layout
 * into this view, find the header and detail children, and attach listeners to both. Here the
 * header container is kept only as a local, so callers reach the card, the detail panel and the
 * text fields but not the header. toggleDetails switches the panel and the icon, and
 * setAccessibilityTitle labels the whole card.
 */
package app.payments.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.json.AnimationUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.groups.ui.SectionClickListener
import app.ui2.ClickHandler2
import pl.edu.aps.mobilny.R

/**
 * Custom RelativeLayout representing an expandable settled payment card.
 *
 * Displays a collapsed header with the payment type, and an expandable detail
 * panel showing the last remittance date, amounts, original debt information,
 * and description.
 *
 * XML layout: R.layout.fragment_payment_settled_expandable_card
 */
class SettledPaymentView(
    context: Context
) : RelativeLayout(context, null, 0) {

    /**
     * These are read-only vals set once in init. The views they point to are mutable, so callers
     * fill in the texts through them.
     */
    val paymentCard: CardView
    val detailsContainer: ConstraintLayout
    val paymentTypeText: TextView
    val lastRemittanceDateText: TextView
    val amountText: TextView
    val originalDebtLabel: TextView
    val originalAmountText: TextView
    val descriptionLabel: TextView
    val descriptionText: TextView

    val expandIcon: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payment_settled_expandable_card, this)

        paymentCard = findViewById(R.id.paymentContainer)

        val headerContainer = findViewById<LinearLayout>(R.id.paymentTypeContainer)
        detailsContainer = findViewById(R.id.paymentDetailContainer)

        expandIcon = headerContainer.findViewById(R.id.btnShowMoreSettledPaymentInfo)
        paymentTypeText = headerContainer.findViewById(R.id.paymentType)
        lastRemittanceDateText = detailsContainer.findViewById(R.id.tvLastRemittanceDate)
        amountText = detailsContainer.findViewById(R.id.tvPaymentAmount)
        originalDebtLabel = detailsContainer.findViewById(R.id.textViewOriginalDebt)
        originalAmountText = detailsContainer.findViewById(R.id.tvPaymentOriginalAmount)
        descriptionLabel = detailsContainer.findViewById(R.id.paymentDescriptionText)
        descriptionText = detailsContainer.findViewById(R.id.tvPaymentDescription)

        expandIcon.contentDescription = context.getString(R.string.accessibility_expand)
        // The header and the detail panel each get a listener built from this view and a distinct
        // integer, 3 and 2.
        headerContainer.setOnClickListener(SectionClickListener(this, 3))
        detailsContainer.setOnClickListener(ClickHandler2(this, 2))
    }

    /** Expands or collapses the detail panel and rotates the expand icon. */
    fun toggleDetails() {
        // Any visibility other than GONE is treated as expanded.
        if (detailsContainer.visibility == View.GONE) {
            // Passes the card rather than a header as the second argument, unlike RemittanceView.
            ViewAnimator.expand(detailsContainer, paymentCard)
            expandIcon.contentDescription = context.getString(R.string.accessibility_hide)
        } else {
            // measuredHeight comes from the last layout pass; the collapse is given that height
            // and runs for 300 ms with no listener.
            CollapseAnimation(detailsContainer, detailsContainer.measuredHeight, 0)
                .apply {
                    setAnimationListener(null)
                    duration = 300
                }
                .also { detailsContainer.startAnimation(it) }
            expandIcon.contentDescription = context.getString(R.string.accessibility_expand)
        }
        RotateAnimation(
            0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            AnimationUtils.setupRotation(this, null, expandIcon)
            duration = 300
        }.also { expandIcon.startAnimation(it) }
    }

    /**
     * Sets the content description on this whole view rather than on a child; passing null removes
     * it.
     */
    fun setAccessibilityTitle(title: String?) {
        contentDescription = title
    }
}
