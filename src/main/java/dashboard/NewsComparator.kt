/*
 * Orders articles by publication date, oldest first; compareValues places null dates before any
 * real date.
 */
package dashboard

import java.util.Comparator

import news.article.ArticleModel

import kotlin.comparisons.compareValues

class NewsComparator : Comparator<ArticleModel> {
    override fun compare(o1: ArticleModel, o2: ArticleModel): Int {
        return compareValues(o1.publicationDate, o2.publicationDate)
    }

}
