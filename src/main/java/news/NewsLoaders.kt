package news

import app.calendar4.formatDateWithPattern
import app.model.academic.LocalizedName
import app.wordpress.PostsPageLoader
import app.wordpress.WordpressClient
import app.wordpress.WordpressPostsLoader
import java.util.Calendar
import kotlinx.coroutines.coroutineScope
import news.article.ArticleModel
import pl.edu.velvaro.mobilny.entities.news.News
import pl.edu.velvaro.mobilny.usosapi.getNewsPage
import time.Clock

private const val NEWS_COUNT = 20

/**
 * The latest university news of the given faculty patterns (all when empty), published since
 * fromDate (no bound when empty), with the image sizes the article views show.
 */
suspend fun searchNews(facultiesFilter: Iterable<String>, fromDate: String): News =
    getNewsPage(0, NEWS_COUNT, facultiesFilter,
        listOf(ArticleModel.smallImageSize, ArticleModel.mediumImageSize, ArticleModel.bigImageSize), fromDate)

/**
 * The WordPress posts of the last days as articles with their featured images; empty while the
 * WordPress news feature is off.
 */
suspend fun loadWordpressNews(days: Int): List<ArticleModel> = coroutineScope {
    val client = WordpressClient()
    val after = Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time
    val posts = PostsPageLoader(client, null, null, formatDateWithPattern(after, "yyyy-MM-dd'T'HH:mm:ss")).load(this)
    val media = WordpressPostsLoader(posts.mapNotNull { it.featuredMedia }, client).load(this)
    posts.map { post ->
        val sizes = media[post.featuredMedia]?.mediaDetails?.sizes
        ArticleModel(
            id = post.id,
            // WordPress dates read like "2024-03-01T10:00:00"; USOS news use a space.
            publicationDate = post.date?.replace('T', ' ') ?: "",
            title = LocalizedName(post.title?.rendered, post.title?.rendered),
            content = LocalizedName(post.content?.rendered, post.content?.rendered),
            imageSmall = sizes?.get("thumbnail")?.sourceUrl ?: "",
            imageMedium = sizes?.get("medium")?.sourceUrl ?: "",
            imageBig = sizes?.get("large")?.sourceUrl ?: "",
            htmlContent = true,
            lastUpdateTimestampMs = Clock.now()
        )
    }
}
