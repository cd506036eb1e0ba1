/*
 * Inflates a survey list row into itself and keeps its top and bottom text views for callers to
 * set. It also gives the row's inner layout a selectable background.
 */
package ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R

class SurveyItemView(context: Context) : FrameLayout(context, null, DEFAULT_VIEW_FLAG) {

    val topText: TextView
    val bottomText: TextView

    companion object {
        /**
         * This is passed to FrameLayout as defStyleAttr; zero means no default style attribute is
         * looked up.
         */
        const val DEFAULT_VIEW_FLAG = 0
    }

    init {
        // The layout must be inflated into this view before the lookups below, or they would find
        // nothing.
        LayoutInflater.from(context).inflate(R.layout.fragment_surveys_list_item, this)

        topText = findViewById(R.id.textViewTop)
        bottomText = findViewById(R.id.textViewBottom)

        val layoutSurveyItem: RelativeLayout =
            findViewById<RelativeLayout>(R.id.layoutSurveyItem)
        AppUiUtils.setSelectableBackground(layoutSurveyItem, context, false)
    }
}
