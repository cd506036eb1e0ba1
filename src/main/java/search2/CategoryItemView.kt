/*
 * Inflates the search category row into itself and keeps references to its category label and its
 * button.
 */
package search2

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

class CategoryItemView(context: Context) : FrameLayout(context, null, 0) {
    val textViewCategory: TextView
    val textViewMoreText: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_category, this)
        // The lookups run after inflate has attached the layout's children to this view, so they
        // find those children.
        textViewCategory = findViewById(R.id.textViewCategory)
        textViewMoreText = findViewById(R.id.textViewMoreText)
    }
}
