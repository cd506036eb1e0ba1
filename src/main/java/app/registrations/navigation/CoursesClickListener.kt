/*
 * Click listener that opens a new CoursesFragment through addFragment on the registrations
 * fragment's parent fragment manager.
 */
package app.registrations.navigation

import android.view.View
import app.calendar4.addFragment
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.CoursesFragment
class CoursesClickListener(
    private val fragment: RegistrationsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        addFragment(CoursesFragment(), fragment.parentFragmentManager)
    }

}
