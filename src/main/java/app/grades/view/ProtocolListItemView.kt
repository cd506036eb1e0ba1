/*
 * A list row with three stacked text lines inflated from its layout, whose root layout gets a
 * selectable background.
 */
package app.grades.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.calendar4.setSelectableBackground
import pl.edu.aps.mobilny.R

class ProtocolListItemView(context: Context) : FrameLayout(context, null, 0) {

    /**
     * This block must stay above the fields so their findViewById lookups see the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_protocol_list_item, this)
    }

    val textViewTop: TextView = findViewById(R.id.textViewTop)
    val textViewMiddle: TextView = findViewById(R.id.textViewMiddle)
    val textViewBottom: TextView = findViewById(R.id.textViewBottom)

    /**
     * These are read-only aliases that return the same three TextView instances.
     */
    val textViewTopText: TextView get() = textViewTop
    val textViewMiddleText: TextView get() = textViewMiddle
    val textViewBottomText: TextView get() = textViewBottom

    /**
     * Runs after inflation because it looks up layoutSurveyItem.
     */
    init {
        findViewById<RelativeLayout>(R.id.layoutSurveyItem).setSelectableBackground(context, false)
    }

}
