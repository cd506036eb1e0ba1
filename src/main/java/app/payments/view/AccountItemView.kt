/*
 * Inflates an account row layout into this view and keeps references to its three account text
 * fields, the faculty name field and the copy button, each found inside its own container. The
 * class sets no text and attaches no listeners, so callers fill the fields and wire the copy
 * action.
 */
package app.payments.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.edu.aps.mobilny.R

/**
 * account item view
 */
@SuppressLint("ViewConstructor")
class AccountItemView(context: Context) : LinearLayout(context, null, defaultValue) {

	/**
	 * The constant is passed as the defStyleAttr argument of the superclass constructor, where 0
	 * means no default style attribute is applied.
	 */
	companion object {
		const val defaultValue = 0
	}

	val facultyName: TextView
	val accountNumber: TextView
	val accountCurrency: TextView
	val accountName: TextView
	val copyAccountNumberButton: Button

	init {
		// Passing this as the root attaches the layout's views as children of this view, so the
		// findViewById calls below can find them; the inflate must come first.
		LayoutInflater.from(context).inflate(R.layout.fragment_payments_account_item, this)

		val facultyNameContainer: LinearLayout = findViewById(R.id.accountFacultyContainer)
		facultyName = facultyNameContainer.findViewById(R.id.tvFacultyName)

		val accountDetailContainer: ConstraintLayout = findViewById(R.id.accountDetailContainer)
		accountNumber = accountDetailContainer.findViewById(R.id.tvAccountNumber)
		accountCurrency = accountDetailContainer.findViewById(R.id.tvAccountCurrency)
		accountName = accountDetailContainer.findViewById(R.id.tvAccountName)
		copyAccountNumberButton = accountDetailContainer.findViewById(R.id.copyAccountNumberButton)
	}
}
