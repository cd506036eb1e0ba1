/*
 * Builds a PersonView for one user and binds it. A mail click hands the user to sendMailToUser,
 * and a person click opens UserDisplayFragment with the user's id.
 */
package course.ui

import androidx.core.os.bundleOf
import app.model.academic.UserModel
import app.calendar4.AppUiUtils.sendMailToUser
import app.calendar4.showFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class PersonViewFactory(private val fragment: CourseFragment) : (UserModel) -> PersonView {
    override fun invoke(user: UserModel) = PersonView(fragment.requireContext()).apply {
        bind(user)
        setOnMailClickListener {
            sendMailToUser(fragment.requireContext(), fragment.parentFragmentManager, it)
        }
        // Users with a null or empty id get no navigation.
        setOnPersonClickListener { user ->
            if (!user.userId.isNullOrEmpty()) {
                // Named fragment1 so that the outer CourseFragment stays reachable for its
                // parentFragmentManager below.
                val fragment1 = UserDisplayFragment().also {
                    it.arguments = bundleOf(
                        "USER_ID" to user.userId
                    )
                }
                showFragment(fragment1, fragment.parentFragmentManager)
            }
        }
    }
}
