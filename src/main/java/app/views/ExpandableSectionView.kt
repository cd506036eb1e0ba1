package app.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The heading of a section that can be expanded, with a title and a description.
 */
class ExpandableSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val titleText = TextView(context)
    val descriptionText = TextView(context)

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        titleText.setTypeface(titleText.typeface, Typeface.BOLD)
        addView(titleText)
        addView(descriptionText)
    }
}
