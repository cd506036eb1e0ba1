/*
 * Holds a serializable, timestamped snapshot of articles: an ordered list and a map keyed by
 * string.
 */
package news.article

import app.contracts.Timestamped
import java.io.Serializable

class ArticleCache : Serializable, Timestamped {
    override var lastUpdateTimestampMs: Long = 0
    var recentArticles: List<ArticleModel> = emptyList()
    var articlesById: MutableMap<String, ArticleModel> = HashMap()

    companion object
}
