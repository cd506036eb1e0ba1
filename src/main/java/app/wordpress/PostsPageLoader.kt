/*
 * Fetches one page of WordPress posts through the client's service. When the WordPress news
 * feature is disabled, it returns an empty list without sending any request.
 */
package app.wordpress

import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressPost
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async

class PostsPageLoader(private val mclientHolder: WordpressClient, private val mpage: Int?, private val mperPage: Int?, private val mafterDate: String?) {

    suspend fun load(scope: CoroutineScope): List<WordpressPost> {
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.News.Wordpress)) {
            return emptyList()
        }
        // Retrofit leaves any null page, per-page or after value out of the query string.
        val deferred = scope.async {
            mclientHolder.wordpressService.getPosts(mpage, mperPage, mafterDate)
        }
        return deferred.await()
    }
}
