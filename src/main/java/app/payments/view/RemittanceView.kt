/*
 * Builds an expandable remittance card. The constructor inflates its layout into this view, finds
 * the header and detail children, and puts click listeners on both containers. toggleDetails then
 * shows or hides the detail panel, sets the icon's content description to name the next action,
 * and turns the icon half a turn.
 */
package app.payments.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.json.AnimationUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.groups.ui.ActionClickListener
import app.groups.ui.DispatchClickListener
import pl.edu.aps.mobilny.R

/**
 * Custom RelativeLayout representing an expandable remittance (payment transfer) card.
 *
 * Displays a collapsed header with the remittance date, and an expandable detail
 * panel showing amount, description, and remaining amount information.
 *
 * XML layout: R.layout.fragment_payments_remittance
 */
class RemittanceView(
    context: Context
) : RelativeLayout(context, null, 0) {

    lateinit var headerContainer: RelativeLayout
    lateinit var detailContainer: ConstraintLayout
    lateinit var expandIcon: ImageView
    lateinit var dateText: TextView
    lateinit var amountText: TextView
    lateinit var descriptionText: TextView
    lateinit var remainingLabel: TextView
    lateinit var remainingText: TextView

    init {
        // Inflating with this as root adds the layout's children directly under this view, and the
        // lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_remittance, this)

        headerContainer = findViewById(R.id.remittanceHeaderContainer)
        // These lookups are scoped to the header, so these ids must lie inside it; the detail ids
        // below must lie inside the detail container.
        dateText = headerContainer.findViewById(R.id.tvRemittanceDate)
        expandIcon = headerContainer.findViewById(R.id.btnShowMoreRemittanceInfo)

        detailContainer = findViewById(R.id.remittanceDetailContainer)
        amountText = detailContainer.findViewById(R.id.tvRemittanceAmount)
        descriptionText = detailContainer.findViewById(R.id.tvRemittanceDescription)
        remainingLabel = detailContainer.findViewById(R.id.remittanceRemainingText)
        remainingText = detailContainer.findViewById(R.id.tvRemittanceRemaining)

        expandIcon.contentDescription = context.getString(R.string.accessibility_expand)

        headerContainer.setOnClickListener(DispatchClickListener(this, 3))
        detailContainer.setOnClickListener(ActionClickListener(this, 4))
    }

    /** Expands or collapses the detail panel and rotates the expand icon. */
    fun toggleDetails() {
        // Only GONE counts as collapsed; a panel that is VISIBLE or INVISIBLE takes the collapse
        // branch.
        if (detailContainer.visibility == View.GONE) {
            ViewAnimator.expand(detailContainer, headerContainer)
            expandIcon.contentDescription = context.getString(R.string.accessibility_hide)
        } else {
            // The collapse starts from the height of the last measure pass, so a panel that was
            // never measured passes 0. It runs for 300 ms with no listener.
            CollapseAnimation(detailContainer, detailContainer.measuredHeight, 0)
                .apply {
                    setAnimationListener(null)
                    duration = 300
                }
                .also { detailContainer.startAnimation(it) }
            expandIcon.contentDescription = context.getString(R.string.accessibility_expand)
        }
        // Runs in both branches: a turn from 0 to 180 degrees about the icon's centre, for example
        // pivot (24, 24) on a 48 px icon, lasting 300 ms like the panel.
        RotateAnimation(
            0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            AnimationUtils.setupRotation(this, null, expandIcon)
            duration = 300
        }.also { expandIcon.startAnimation(it) }
    }
}
