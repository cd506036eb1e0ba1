/*
 * Shows a title, an HTML-capable description and an optional action button, all read from XML
 * attributes at construction. Callers can later replace the texts and the click behaviour through
 * the chainable setters. `setTitleAndDescription` decides visibility: each text view is hidden
 * when its text is blank. Because `formatHtml` is read inside that method, changing the flag
 * affects later calls.
 */
package pl.edu.velvaro.mobilny.mobywatel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import handlers.FunctionClickListener
import app.groups.ui.NavigationClickListener
import pl.edu.aps.mobilny.R
import app.calendar4.AppUiUtils

class SimpleHtmlInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    /** if true then text information contains style html tags. */
    var formatHtml = true
    val titleView: TextView
    val descriptionView: TextView
    val actionButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_mobywatel_simple_html_info, this)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        actionButton = findViewById(R.id.actionButton)

        // Styleable indices: 0 browser url, 1 action text, 2 description, 3 html flag, 4 title
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SimpleHtmlInfoView, 0, 0)
        try {
            if (attributes.hasValue(3)) {
                formatHtml = attributes.getBoolean(3, true)
            }
            var titleText = attributes.getString(4)
            if (titleText == null)
                titleText = ""
            // Routing the XML values through the public setter applies the same HTML conversion
            // and blank-hiding rules as runtime updates.
            setTitleAndDescription(
                title = titleText,
                descriptionHtml = attributes.getString(2)
            )

            if (attributes.hasValue(1)) {
                actionButton.visibility = VISIBLE
                setActionText(attributes.getString(1))
            } else {
                actionButton.visibility = GONE
            }

            // A URL attribute without action text still installs this listener, but the button
            // stays GONE.
            if (attributes.hasValue(0)) {
                val textAction = attributes.getString(0) ?: ""
                actionButton.setOnClickListener(
                    NavigationClickListener(
                        textAction, context, 3
                    )
                )
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * The flag is inverted: passing true disables the button and paints it gray with black text,
     * while false enables it and restores the primary background with white text.
     */
    fun setActionEnabled(isActive: Boolean) {
        actionButton.isEnabled = !isActive
        if (isActive) {
            actionButton.setBackgroundColor(Color.GRAY)
            actionButton.setTextColor(Color.BLACK)
        } else {
            actionButton.background =
                ContextCompat.getDrawable(context, R.drawable.button_primary_background)
            actionButton.setTextColor(Color.WHITE)
        }
    }

    /**
     * This replaces any listener installed from the URL attribute.
     */
    fun setActionClickListener(action: () -> Unit) {
        actionButton.visibility = VISIBLE
        actionButton.setOnClickListener(FunctionClickListener(this, action, 2))
    }

    /**
     * Returns this so calls can be chained. For example, `(null, "")` hides both views, and `("A",
     * "<b>x</b>")` with `formatHtml` on shows both, with the converted markup in the description.
     */
    fun setTitleAndDescription(title: String?, descriptionHtml: String?): SimpleHtmlInfoView {
        val descriptionText = if (formatHtml) AppUiUtils.fromHtml2(descriptionHtml
            ?: ""
        ) else descriptionHtml
            ?: ""
        titleView.text = title
        titleView.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        descriptionView.text = descriptionText
        descriptionView.visibility = if (descriptionText.isBlank()) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Visibility is left unchanged, so text set on a hidden button stays unseen.
     */
    fun setActionText(text: String?): SimpleHtmlInfoView {
        actionButton.text = text
        return this
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
