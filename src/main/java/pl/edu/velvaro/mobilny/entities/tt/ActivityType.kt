package pl.edu.velvaro.mobilny.entities.tt

import json.ApiKeyAnnotation

/**
 * Each constant is matched to its API value through the annotated key, not its Kotlin name.
 */
enum class ActivityType {
    @ApiKeyAnnotation("classgroup")  CLASSGROUP,
    @ApiKeyAnnotation("classgroup2") CLASSGROUP2,
    @ApiKeyAnnotation("meeting")     MEETING,
    @ApiKeyAnnotation("exam")        EXAM,
}
