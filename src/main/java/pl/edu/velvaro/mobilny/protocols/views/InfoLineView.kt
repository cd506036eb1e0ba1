/*
 * Shows one title and value row, inflated from a layout, and hides the whole row when either
 * string is missing. `bind` returns the view so calls can be chained.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

class InfoLineView : LinearLayout {
    private val titleView: TextView
    private val valueView: TextView

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_info_line, this)
        titleView = findViewById(R.id.infoTitle)
        valueView = findViewById(R.id.infoValue)
    }

    /**
     * Both strings must be non-null for the row to show. An empty string hides only its own half:
     * title "" with value "5" shows just "5".
     */
    fun bind(title: String?, value: String?): InfoLineView {
        if (title != null && value != null) {
            titleView.visibility = if (title.length == 0) View.GONE else View.VISIBLE
            valueView.visibility = if (value.length == 0) View.GONE else View.VISIBLE
            titleView.text = title
            valueView.text = value
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        return this
    }
}
