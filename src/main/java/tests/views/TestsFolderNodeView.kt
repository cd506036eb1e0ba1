/*
 * Builds a folder row by inflating its layout into itself and keeping its child views for callers
 * to fill in.
 */
package tests.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

class TestsFolderNodeView(
    context: Context
) : RelativeLayout(context, null, 0) {
    val folderContainer: LinearLayout
    val folderName: TextView
    val resultPoints: TextView
    val resultNotVisible: ImageView

    init {
        // Inflating with this view as root attaches the layout's children, so the findViewById
        // lookups below must come after it.
        LayoutInflater.from(context)
            .inflate(R.layout.fragment_tests_folder_node, this)

        folderContainer = findViewById(R.id.folderContainer)
        folderName = findViewById(R.id.folderName)
        resultPoints = findViewById(R.id.resultPoints)
        resultNotVisible = findViewById(R.id.resultNotVisible)
    }

    companion object {
        const val DEFAULT_DEPTH = 0
    }
}
