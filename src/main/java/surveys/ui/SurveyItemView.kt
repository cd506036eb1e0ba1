/*
 * Survey list row view that inflates its layout into itself and exposes the top and bottom text
 * views for callers to fill.
 */
package surveys.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R

class SurveyItemView(context: Context) : FrameLayout(context, null, NO_STYLE) {
	val topTextView: TextView
	val bottomTextView: TextView

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_surveys_list_item, this)
		topTextView = findViewById(R.id.textViewTop)
		bottomTextView = findViewById(R.id.textViewBottom)
		AppUiUtils.setSelectableBackground(findViewById<RelativeLayout>(R.id.layoutSurveyItem), context, false)
	}

	companion object {
		/**
		 * Zero as the default style attribute means no theme style is looked up for this view.
		 */
		const val NO_STYLE = 0
	}
}
