package pl.edu.velvaro.mobilny

import com.google.android.material.appbar.AppBarLayout

/**
 * Attached as the app bar behaviour's drag callback; the app bar is never dragged.
 */
class AppBarOffsetListener : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
