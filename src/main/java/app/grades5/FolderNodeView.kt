package app.grades5

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

/**
 * This object is used in adapter as node with basic data.
 * **/
class FolderNodeView(context: Context)
    : RelativeLayout(context, null, DEFAULT_TYPE) {

    /**
     * Passed to the RelativeLayout constructor as the default style attribute.
     */
    companion object {
        const val DEFAULT_TYPE = 0
    }

    // The layout has to be inflated before the views below are looked up.
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_item_node, this)
    }

    /**
     * Resolved after the init block inflates the layout; these declarations must stay below it.
     */
    val folderContainer: LinearLayout = findViewById(R.id.folderContainer)

    val folderName: TextView = findViewById(R.id.folderName)

    val resultsVisibility: ImageView = findViewById(R.id.resultsVisibility)

    val openDetails: ImageView = findViewById(R.id.openDetails)
}
