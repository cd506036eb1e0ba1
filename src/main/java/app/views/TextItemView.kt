/*
 * Builds a single TextView row with a 16dp padding on every side, with its title set through
 * setTitle.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A one-line list row.
 */
class TextItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    init {
        // The padding is 16dp converted to pixels, for example 32 px at a density of 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setTitle(title: String) {
        text = title
    }
}
