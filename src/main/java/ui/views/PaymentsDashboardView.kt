/*
 * Inflates the payments dashboard layout into itself and exposes its amount text view for callers
 * to fill.
 */
package ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

class PaymentsDashboardView(context: Context) : FrameLayout(context, null, 0) {

    val amountView: TextView

    init {
        // Inflating with this as root attaches the layout, and must come before findViewById,
        // which searches this view's children.
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_dashboard, this)

        amountView = findViewById(R.id.paymentAmount)
    }
}
