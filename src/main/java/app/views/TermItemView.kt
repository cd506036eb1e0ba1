package app.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * A section heading in a list, e.g. the name of a term.
 */
class TermItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    init {
        setTypeface(typeface, Typeface.BOLD)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
    }

    fun setTerm(text: String) {
        this.text = text
    }
}
