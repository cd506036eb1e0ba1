/*
 * Builds the cache behind the articles list by running several loads at once: a news search,
 * WordPress articles, the user's programmes and two faculty lookups. The news search feeds one
 * faculty lookup, and the user's programmes feed the other, which also adds separately loaded user
 * faculty ids. Once every load is awaited, each news item becomes a model keyed by its id. The
 * cache also holds the recent WordPress articles and the current time.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import news.article.ArticleCache
import news.article.ArticleModel
import news.loadUserFacultyIds
import news.loadWordpressNews
import news.searchNews
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.fac.Unit as FacultyUnit
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getFaculties
import pl.edu.velvaro.mobilny.usosapi.getUserProgrammes
import time.Clock
import util.collectFacultyIds

class ArticlesViewModel(
    arguments: Bundle
) : UsosViewModel<ArticleCache>(arguments) {
    override suspend fun createModel(): ArticleCache {
        val newsDeferred = async { searchNews(emptyList(), "") }
        val facultiesDeferred = async {
            // Faculty ids are deduplicated, so each unit is requested once, and with no ids no
            // request is sent.
            val newsFacultyIds = newsDeferred.await().items?.mapNotNull { item -> item.article?.faculty?.id }?.distinct() ?: listOf()
            if (newsFacultyIds.isEmpty()) {
                emptyMap()
            } else {
                getFaculties(newsFacultyIds, listOf("path[id]"))
            }
        }
        val userProgrammeIdsDeferred = async {
            // Programmes are keyed by id, and the !! throws on a programme whose id is null, which
            // fails the whole build.
            getUserProgrammes()
                .mapNotNull { studentProgramme -> studentProgramme.programme }
                .associateBy { programme -> programme.id!! }
        }
        val wpUserFaculties = async { loadFacultiesOfProgrammes(userProgrammeIdsDeferred.await()) }
        val articles = async { loadWordpressNews(ARTICLE_CACHE_SIZE) }

        val news = newsDeferred.await()
        val userProgrammeLookup = userProgrammeIdsDeferred.await()
        val wpUserFacultiesLookup = wpUserFaculties.await()
        val articlesResponse = articles.await()
        val newsFacultiesLookup = facultiesDeferred.await()

        return ArticleCache().apply {
            articlesById = HashMap()
            recentArticles = articlesResponse
            lastUpdateTimestampMs = Clock.now()

            // An item with no faculty gets an empty id, which misses the lookup, so fromArticle
            // receives that empty id.
            news.items.orEmpty().forEach { item ->
                var usosFacultyId = item.article?.faculty?.id ?: ""
                // Use the first unit on the faculty's path instead, when there is one
                newsFacultiesLookup[usosFacultyId]?.path?.firstOrNull()?.id?.let {
                    usosFacultyId = it
                }

                // Items for which fromArticle returns null, or whose model has no id, are dropped,
                // and a repeated id keeps the later item.
                ArticleModel.fromArticle(item.article, userProgrammeLookup, wpUserFacultiesLookup, usosFacultyId)?.let { model ->
                    model.id?.let { articleId ->
                        articlesById[articleId] = model
                    }
                }
            }
        }
    }

    private suspend fun loadFacultiesOfProgrammes(
            articleProgrammes: Map<String, Programme>
    ): Map<String, FacultyUnit> {
        // The user faculty load starts first, so it overlaps with collecting the programme faculty
        // ids.
        val awaitFacultyIdsSetLoader = async {
            loadUserFacultyIds()
        }

        val programmeFacultyIds = collectFacultyIds(articleProgrammes)
        val arrFacultiesIds = programmeFacultyIds + awaitFacultyIdsSetLoader.await()

        // The request is skipped only when both sources yield no ids.
        return if (arrFacultiesIds.isEmpty()) {
            emptyMap()
        } else {
            getFaculties(
                arrFacultiesIds,
                listOf("path[id]")
            )
        }
    }

    companion object {
        /**
         * Number of WordPress articles requested for recentArticles.
         */
        private const val ARTICLE_CACHE_SIZE = 30
    }

    override val isPersistent = true

    /**
     * Which articles the list shows.
     */
    enum class ArticlesType { All, MyFaculty, Universty }
}
