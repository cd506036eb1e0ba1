/*
 * Inflates a fixed layout into itself and sets its title from the single styleable attribute,
 * falling back to an empty string when the attribute is missing.
 */
package pl.edu.velvaro.mobilny.mobywatel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

class SeeMoreInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_mobywatel_see_more_info, this)
        val titleView = findViewById<TextView>(R.id.title)

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SeeMoreInfoView, 0, 0)
        try {
            // Styleable index 0: title
            var titleText = attributes.getString(0)
            // Writing an empty string clears any title text that the layout itself defined.
            if (titleText == null)
                titleText = ""
            titleView.text = titleText
        } finally {
            attributes.recycle()
        }
    }
}
