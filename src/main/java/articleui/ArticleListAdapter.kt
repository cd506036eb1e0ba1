/*
 * Extends GenericListAdapter so that its content rows are drawn as small article views, while
 * every other row is left to the base adapter. The view type chooses the holder, and
 * onBindViewHolder fills in the title, the date and the photo. It reads the article from the row's
 * arguments bundle. Photos are loaded through one Picasso instance that is shared by the whole
 * class.
 */
package articleui

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.articles.ArticleSmallItemView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import com.squareup.picasso.Picasso
import news.article.ArticleItem
import pl.edu.aps.mobilny.R

/**
 * Shows each content row as a small article (photo, title, date) under the sticky sections of
 * [GenericListAdapter]; the article is read from the row's "ARTICLE_MODEL" argument.
 */
class ArticleListAdapter(values: List<GenericListItem>, onItemClick: (Bundle) -> Unit) :
    GenericListAdapter(values, onItemClick) {

    /**
     * Content rows get their own view type; section and other rows keep the base adapter's types.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is GenericListItemContent) TYPE_ARTICLE else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_ARTICLE) ArticleHolder(ArticleSmallItemView(parent.context).applyLayoutParams())
        else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not ArticleHolder belong to the base adapter, so it binds them.
        if (holder !is ArticleHolder) return super.onBindViewHolder(holder, position)
        val item = items[position] as GenericListItemContent
        // as? gives null when the argument is missing or is not an ArticleItem. The date is then
        // cleared and the bundled icon is shown.
        val article = item.arguments.getSerializable("ARTICLE_MODEL") as? ArticleItem
        holder.view.apply {
            title.text = item.title
            date.text = article?.publishedDateText
            // Articles without a small image show the bundled icon.
            if (article?.imageSmall.isNullOrEmpty()) {
                // A recycled row may still have a load pending for another article; cancelling it
                // stops that image from replacing the icon.
                picasso(context).cancelRequest(photo)
                photo.setImageResource(R.drawable.informator64)
            } else {
                picasso(context).load(article?.imageSmall).into(photo)
            }
            // The click handler passes the row's full arguments bundle, not just the article.
            setOnClickListener { onItemClick(item.arguments) }
        }
    }

    class ArticleHolder(val view: ArticleSmallItemView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * This value must differ from every view type that the base adapter returns, or the rows
         * would get the wrong holder.
         */
        private const val TYPE_ARTICLE = 5

        /**
         * Built on first use and kept for the life of the process. It is built from the
         * application context so that no activity is held.
         */
        private var sharedPicasso: Picasso? = null

        private fun picasso(context: Context): Picasso =
            sharedPicasso ?: Picasso.Builder(context.applicationContext).build().also { sharedPicasso = it }
    }
}
