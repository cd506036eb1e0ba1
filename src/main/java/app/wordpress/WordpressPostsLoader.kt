/*
 * Starts one async media request per given id in the caller's scope, awaits them all, and maps
 * each id to its media. When the WordPress news feature is off, it returns an empty map without
 * any request.
 */
package app.wordpress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressMedia
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async

class WordpressPostsLoader(private val mpostIds: List<String>, private val mclientHolder: WordpressClient) {

    suspend fun load(scope: CoroutineScope): Map<String, WordpressMedia> {
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.News.Wordpress)) {
            return emptyMap()
        }
        // Media that fail to load are left out of the result
        return mpostIds.map { id ->
            scope.async {
                // If an id appears twice, toMap keeps only the last pair for it.
                runCatching { id to mclientHolder.wordpressService.getMedia(id) }.getOrNull()
            }
        }.awaitAll().filterNotNull().toMap()
    }
}
