/*
 * Applies the bottom system window inset as bottom padding, sets the other three paddings to zero,
 * and consumes the insets so that they are not dispatched further down.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class CustomFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0, 0) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        setPadding(
            0,
            0,
            0,
            insets.systemWindowInsetBottom
        )

        return insets.consumeSystemWindowInsets()
    }
}
