package pl.edu.velvaro.mobilny

import com.google.android.material.appbar.AppBarLayout

/**
 * Attached as the app bar behaviour's callback; the override does nothing.
 */
class AppBarOffsetListener : AppBarLayout.Behavior.a_2() {
    override fun a(appBarLayout: AppBarLayout) {
    }
}
