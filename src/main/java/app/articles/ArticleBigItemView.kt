/*
 * Renders one article row with a large photo, title and publication date. Construction inflates
 * the layout into the view itself, and setArticle fills the three fields from an ArticleItem. Rows
 * that have an image address load it through one Picasso instance, which the companion object
 * builds on first use and keeps.
 */
package app.articles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import news.article.ArticleItem
import pl.edu.aps.mobilny.R
import app.calendar4.AppUiUtils

class ArticleBigItemView(context: Context) : FrameLayout(context) {

    /**
     * Inflation runs inside this first initializer so that the lookups below find their views;
     * declaring any of those properties above this one would make them read views that are not
     * inflated yet.
     */
    val imageViewPhoto: ImageView = {
        LayoutInflater.from(context).inflate(R.layout.fragment_articles_list_item_big, this)
        findViewById<ImageView>(R.id.imageViewPhoto)
    }()

    val textViewTitle: TextView = findViewById(R.id.textViewTitle)
    val textViewDate: TextView = findViewById(R.id.textViewDate)
    val viewSeparator: View = findViewById(R.id.viewSeparator)

    fun setArticle(article: ArticleItem) {
        // Articles without a big image show a bundled icon and never touch the image pipeline.
        if(article.imageBig.isNullOrEmpty()) {
            imageViewPhoto.setImageResource(R.drawable.informator64)
        } else {
            val context = imageViewPhoto.context ?: throw IllegalArgumentException("Context must not be null.")
            val applicationContext = context.applicationContext
            // One loader, with its memory cache and executor, is shared by all rows.
            sharedPicasso(applicationContext)
                .load(article.imageBig)
                .into(imageViewPhoto, null)
        }

        // A title flagged as HTML goes through AppUiUtils.fromHtml2 before it is shown; any other
        // title is set as it is.
        if (article.htmlContent) {
            AppUiUtils.fromHtml2(article.title).let(textViewTitle::setText)
        } else {
            article.title.let(textViewTitle::setText)
        }

        textViewDate.text = (article.publishedDateText)
    }

    companion object {
        private var picasso: Picasso? = null

        /**
         * Synchronizing on the companion means concurrent first calls build only one loader.
         * Building it from the application context means the cached instance holds no activity
         * context.
         */
        private fun sharedPicasso(applicationContext: Context): Picasso = synchronized(this) {
            picasso ?: Picasso.Builder(applicationContext).build().also { picasso = it }
        }
    }
}
