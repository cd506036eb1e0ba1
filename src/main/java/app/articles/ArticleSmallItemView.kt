/*
 * Shows a small article row whose layout is inflated in the first init block, before the property
 * initializers below look up its views, since Kotlin runs initializers and init blocks in
 * declaration order.
 */
package app.articles

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R
import app.calendar4.AppUiUtils

class ArticleSmallItemView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_articles_list_item_small, this)
    }

    val photo: ImageView = findViewById(R.id.imageViewPhoto)
    val title: TextView = findViewById(R.id.textViewTitle)
    val date: TextView = findViewById(R.id.textViewDate)
    val layout: LinearLayout = findViewById(R.id.layoutArticle)

    init {
        AppUiUtils.setSelectableBackground(layout, context, true)
    }

    /**
     * Clicks go to the inner layout, which has the selectable background, so the touch feedback
     * and the listener sit on the same view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        layout.setOnClickListener(l)
    }


}
