package pl.edu.velvaro.mobilny.entities.news

import serialization.ApiKeyAnnotation
import java.io.Serializable

/**
 * Coordinates default to 0.0 rather than null, so an event without location reads as latitude 0,
 * longitude 0 unless the keys arrive.
 */
data class Event(
    @ApiKeyAnnotation("start_date")
    var startDate: String? = null,
    @ApiKeyAnnotation("end_date")
    var endDate: String? = null,
    var city: String? = null,
    var address: String? = null,
    @ApiKeyAnnotation("geo_lat")
    var geoLat: Double? = 0.0,
    @ApiKeyAnnotation("geo_long")
    var geoLong: Double? = 0.0
) : Serializable
