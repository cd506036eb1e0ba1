package articleui

import news.article.ArticleModel

/**
 * Orders articles by publication date, oldest first; the API's "yyyy-MM-dd HH:mm:ss" text sorts
 * in date order, and an empty date comes first.
 */
class ArticleDateComparator : Comparator<ArticleModel> {
    override fun compare(a: ArticleModel, b: ArticleModel): Int =
        a.publicationDate.compareTo(b.publicationDate)
}
