package pl.edu.velvaro.mobilny.entities.news

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import serialization.ApiKeyAnnotation
import java.io.Serializable

/**
 * Every field defaults to null so an article missing any key still deserializes; ApiKeyAnnotation
 * maps the snake_case response keys onto these names, and title, headline and content hold
 * per-language text.
 */
data class Article(
        var id: String? = null,
        @ApiKeyAnnotation("publication_date")
        var publicationDate: String? = null,
        var title: LangDict? = null,
        @ApiKeyAnnotation("headline_html")
        var headline: LangDict? = null,
        @ApiKeyAnnotation("content_html")
        var content: LangDict? = null,
        var faculty: Unit? = null,
        @ApiKeyAnnotation("image_urls")
        var imageURLs: Map<String, String>? = null,
        var event: Event? = null
) : Serializable
