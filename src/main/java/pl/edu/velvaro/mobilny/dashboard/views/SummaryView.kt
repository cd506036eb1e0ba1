/*
 * Provides a titled dashboard section with an optional more button, an empty-state text and a
 * container for content rows. The title, button text, empty text and button hiding come from XML
 * attributes, and the setters return the view for chaining.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

class SummaryView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    private val layoutContainer: LinearLayout
    private val buttonMore: Button
    private val textViewEmpty: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_dashboard_separator, this)

        val textViewTitle = findViewById<TextView>(R.id.textViewTitle)
        buttonMore = findViewById(R.id.buttonMore)
        textViewEmpty = findViewById(R.id.textViewEmpty)
        layoutContainer = findViewById(R.id.layoutContainer)

        // Attributes are read by index into the SummaryView styleable array. getBoolean at index 1
        // defaults to false, so the button stays visible unless that attribute is set to true.
        context.theme.obtainStyledAttributes(attrs, R.styleable.SummaryView, 0, 0).apply {
            try {
                textViewTitle.text = getString(3)
                buttonMore.text = getString(0)
                textViewEmpty.text = getString(2)
                buttonMore.visibility = if (getBoolean(1, false)) GONE else VISIBLE

            } finally {
                recycle()
            }
        }
    }

    fun setOnMoreClickListener(callback: () -> Unit): SummaryView {
        buttonMore.setOnClickListener { callback() }
        return this
    }

    fun setEmptyState(empty: Boolean): SummaryView {
        // True hides the empty text and shows the container; false does the reverse.
        textViewEmpty.visibility = if (empty) GONE else VISIBLE
        layoutContainer.visibility = if (empty) VISIBLE else GONE
        return this
    }

    val contentContainer: LinearLayout
        get() = layoutContainer


}
