/*
 * Mutable property reference to a view's isVisible, mapping true to VISIBLE and false to GONE;
 * INVISIBLE reads as false.
 */
package app.grades.view

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

class VisibilityProperty(view: Any?) :
    MutablePropertyReference0Impl(view, Class.forName("androidx.core.view.ViewKt"), "isVisible", "isVisible(Landroid/view/View;)Z", 1) {
    override fun get(): Any? = (receiver as View).visibility == View.VISIBLE

    override fun set(value: Any?) {
        (receiver as View).visibility = if (value as Boolean) View.VISIBLE else View.GONE
    }
}
