package app.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import app.calendar2.resolveThemeAttr

/**
 * A section heading in a list, e.g. the name of a term. It has the list's background, so a heading
 * pinned to the top of a list hides the rows scrolled under it.
 */
class TermItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    init {
        setTypeface(typeface, Typeface.BOLD)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
        setBackgroundColor(context.resolveThemeAttr(android.R.attr.colorBackground))
    }

    fun setTerm(text: String) {
        this.text = text
    }
}
