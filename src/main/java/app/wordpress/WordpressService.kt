/*
 * Declares the Retrofit suspend calls relative to the client's base URL: one fetches a page of
 * posts filtered by the query values, the other fetches a single media item by id.
 */
package app.wordpress

import pl.edu.velvaro.mobilny.entities.wordpress.WordpressMedia
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressPost
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WordpressService {
    @GET("wp-json/wp/v2/posts")
    suspend fun getPosts(@Query("page") page: Int?, @Query("per_page") perPage: Int?,
                         @Query("after") afterDate: String?): List<WordpressPost>

    @GET("wp-json/wp/v2/media/{id}")
    suspend fun getMedia(@Path("id") mediaId: String): WordpressMedia
}
