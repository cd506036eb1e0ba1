package settings

import androidx.activity.i_2
import androidx.fragment.app.w_2
import androidx.preference.PreferenceHeaderFragmentCompat

/**
 * Enables the back press callback of a [PreferenceHeaderFragmentCompat] only while
 * its fragment back stack is empty.
 */
class BackStackChangedListener(val preferenceHeaderFragmentCompat: PreferenceHeaderFragmentCompat) : w_2.n_2 {

  override fun a() {
    val preferenceHeaderFragmentCompat: PreferenceHeaderFragmentCompat = this.preferenceHeaderFragmentCompat
    val backCallback: i_2? = preferenceHeaderFragmentCompat.Y
    // Runs on every back stack change. The !! throws NullPointerException if the callback field is
    // null.
    backCallback!!.a = preferenceHeaderFragmentCompat.Y().G() == 0
  }
}
