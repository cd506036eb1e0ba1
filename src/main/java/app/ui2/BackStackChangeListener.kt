/*
 * Whenever the fragment back stack changes, re-expands the app bar with animation and finishes the
 * activity once the back stack is empty.
 */
package app.ui2

import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.MainActivity

class BackStackChangeListener(private val activity: MainActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        activity.appBarLayout!!.setExpanded(true, true)
        if (activity.supportFragmentManager.backStackEntryCount == 0) {
            activity.finish()
        }
    }
}
