/*
 * Builds a collapsible info block by inflating a layout into itself and filling it from XML
 * attributes. The title goes into the basic container, while the description and the action button
 * go into the extended container. The description is converted from HTML only when `formatHtml` is
 * true at construction time, and it is hidden when blank. Clicks on the basic container go to a
 * `DispatchClickListener` built from this view and 2.
 */
package pl.edu.velvaro.mobilny.mobywatel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.groups.ui.ActionClickListener
import app.groups.ui.ActionClickListener2
import app.groups.ui.DispatchClickListener
import pl.edu.aps.mobilny.R
import app.calendar4.AppUiUtils

class ExpandableHtmlInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    /** if true then text information contains style html tags. */
    var formatHtml = true
    val expandButton: ImageView
    val extendedContainer: ViewGroup
    val actionButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_mobywatel_html_info, this)
        val basicContainer = findViewById<ViewGroup>(R.id.basicContainer)
        val titleView = basicContainer.findViewById<TextView>(R.id.title)
        expandButton = basicContainer.findViewById(R.id.btnShowMoreInfo)
        extendedContainer = findViewById(R.id.extendedContainer)
        val descriptionView = extendedContainer.findViewById<TextView>(R.id.description)
        actionButton = extendedContainer.findViewById(R.id.actionButton)

        // Styleable indices: 0 browser url, 1 action text, 2 description, 3 html flag, 4 title
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableHtmlInfoView, 0, 0)
        try {
            // The flag stays at its default of true unless the attribute is present.
            if (attributes.hasValue(3)) {
                formatHtml = attributes.getBoolean(3, true)
            }
            var titleText = attributes.getString(4)
            if (titleText == null)
                titleText = ""
            // The `?: ""` on the else side belongs to the else branch, so both branches turn a
            // missing description into an empty string before the blank check below.
            val descriptionText = if (formatHtml) AppUiUtils.fromHtml2(
                attributes.getString(2) ?: ""
            ) else attributes.getString(2)
                ?: ""
            titleView.text = titleText
            descriptionView.text = descriptionText
            descriptionView.visibility = if (descriptionText.isBlank()) View.GONE else View.VISIBLE

            // The button is shown only when an action text attribute exists, so a URL alone wires
            // a listener onto a hidden button.
            if (attributes.hasValue(1)) {
                actionButton.visibility = VISIBLE
                actionButton.text = attributes.getString(1)
            } else {
                actionButton.visibility = GONE
            }

            // Without a URL attribute no listener is set here, so a visible button does nothing
            // until `setActionClickListener` is called.
            if (attributes.hasValue(0)) {
                val textAction = attributes.getString(0) ?: ""
                actionButton.setOnClickListener(ActionClickListener2(textAction, context, 5))
            }
        } finally {
            // The recycle sits in `finally` so the TypedArray is returned even when a read throws.
            attributes.recycle()
        }
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        basicContainer.setOnClickListener(DispatchClickListener(this, 2))
    }

    /**
     * This replaces any URL listener set in `init` and forces the button visible, even when no
     * action text was given in XML.
     */
    fun setActionClickListener(action: () -> Unit) {
        actionButton.setOnClickListener(ActionClickListener(action, 3))
        actionButton.visibility = VISIBLE
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
