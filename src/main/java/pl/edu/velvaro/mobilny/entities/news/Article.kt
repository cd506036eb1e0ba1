package pl.edu.velvaro.mobilny.entities.news

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Every field defaults to null so an article missing any key still deserializes; JsonProperty
 * maps the snake_case response keys onto these names, and title, headline and content hold
 * per-language text.
 */
data class Article(
        var id: String? = null,
        @JsonProperty("publication_date")
        var publicationDate: String? = null,
        var title: LangDict? = null,
        @JsonProperty("headline_html")
        var headline: LangDict? = null,
        @JsonProperty("content_html")
        var content: LangDict? = null,
        var faculty: Unit? = null,
        @JsonProperty("image_urls")
        var imageURLs: Map<String, String>? = null,
        var event: Event? = null
) : Serializable
