/*
 * Click listener opening the courses RegistrationsFragment, aliased to avoid the name clash with
 * the owning RegistrationsFragment, on the owner's parent fragment manager.
 */
package app.registrations.navigation

import android.view.View
import app.calendar4.addFragment
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment as CoursesRegistrationsFragment

class CoursesCartClickListener(
    private val fragment: RegistrationsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        addFragment(CoursesRegistrationsFragment(), fragment.parentFragmentManager)
    }

}
