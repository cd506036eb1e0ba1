package pl.edu.velvaro.mobilny.course

import android.view.View
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import app.calendar4.showFragment
import app.model.academic.UserModel
import course.ui.PersonViewFactory
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.units.UnitFragment

/** A screen to open from the course screen: [destination] names it (R.id.faculty: the unit), [id] what it shows. */
data class NavTo(val id: String?, @IdRes val destination: Int)

/** Opens the screen [nav] names; without an id the click does nothing. */
fun CourseFragment.createClickListener(nav: NavTo) = View.OnClickListener {
    if (nav.id.isNullOrEmpty()) return@OnClickListener
    when (nav.destination) {
        R.id.faculty -> showFragment(UnitFragment().apply { arguments = bundleOf("UNIT_ID" to nav.id) }, parentFragmentManager)
    }
}

/** A person row for [user] that opens the user's profile or a mail to them. */
fun CourseFragment.createUserView(user: UserModel) = PersonViewFactory(this)(user)
