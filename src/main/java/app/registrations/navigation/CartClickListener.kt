/*
 * Click listener that opens a new CartFragment through addFragment on the registrations fragment's
 * parent fragment manager.
 */
package app.registrations.navigation

import android.view.View
import app.calendar4.addFragment
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment

class CartClickListener(
    private val fragment: RegistrationsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        addFragment(CartFragment(), fragment.parentFragmentManager)
    }

}
