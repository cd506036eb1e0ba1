/*
 * Serializable guide entry with id, localized title and content, string-keyed image URLs, and a
 * page identifier.
 */
package pl.edu.velvaro.mobilny.entities.guide

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson maps imageURLs from the JSON field image_urls; every property is nullable and defaults
 * to null.
 */
data class Entries(
    var id: String? = null,
    var title: LangDict? = null,
    var content: LangDict? = null,
    @JsonProperty("image_urls") var imageURLs: Map<String, String>? = null,
    var page: String? = null
) : Serializable
