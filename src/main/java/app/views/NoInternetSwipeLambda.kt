package app.views

import android.view.View
import androidx.core.view.isVisible
import kotlin.reflect.KProperty
import pl.edu.aps.mobilny.R

/**
 * Shows or hides the "swipe to retry" hint of a no-internet view when its flag changes.
 */
class NoInternetSwipeLambda(private val view: View) : (KProperty<*>, Boolean, Boolean) -> Unit {
    override fun invoke(property: KProperty<*>, oldValue: Boolean, visible: Boolean) {
        view.findViewById<View>(R.id.textViewSwipeMessage)?.isVisible = visible
    }
}
