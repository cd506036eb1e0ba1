package settings

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceHeaderFragmentCompat

/**
 * Enables the back press callback of a [PreferenceHeaderFragmentCompat] only while
 * its fragment back stack is empty.
 */
class BackStackChangedListener(val preferenceHeaderFragmentCompat: PreferenceHeaderFragmentCompat) : FragmentManager.OnBackStackChangedListener {

  override fun onBackStackChanged() {
    val preferenceHeaderFragmentCompat: PreferenceHeaderFragmentCompat = this.preferenceHeaderFragmentCompat
    val backCallback: OnBackPressedCallback? = preferenceHeaderFragmentCompat.Y
    // Runs on every back stack change. The !! throws NullPointerException if the callback field is
    // null.
    backCallback!!.isEnabled = preferenceHeaderFragmentCompat.childFragmentManager.backStackEntryCount == 0
  }
}
