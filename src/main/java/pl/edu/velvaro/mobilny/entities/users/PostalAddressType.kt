package pl.edu.velvaro.mobilny.entities.users

import annotations.ApiKeyAnnotation

/**
 * Each constant carries its lowercase API key through ApiKeyAnnotation rather than its Kotlin
 * name.
 */
enum class PostalAddressType {
    @ApiKeyAnnotation("primary")
    PRIMARY,
    @ApiKeyAnnotation("residence")
    RESIDENCE,
    @ApiKeyAnnotation("correspondence")
    CORRESPONDENCE,
    @ApiKeyAnnotation("other")
    OTHER,
}
