package app.wordpress

import fe.f_2
import fe.s_2
import fe.t_2
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressMedia
import pl.edu.velvaro.mobilny.entities.wordpress.WordpressPost

interface WordpressService {
    /**
     * Paths are relative to the wordpress_api_url base URL set in WordpressClient.
     */
    @f_2("wp-json/wp/v2/posts")
    suspend fun getPosts(@t_2("page") page: Int?, @t_2("per_page") perPage: Int?,
                         @t_2("after") afterDate: String?): List<WordpressPost>

    /**
     * The id fills the {id} path segment.
     */
    @f_2("wp-json/wp/v2/media/{id}")
    suspend fun getMedia(@s_2("id") mediaId: String): WordpressMedia
}
