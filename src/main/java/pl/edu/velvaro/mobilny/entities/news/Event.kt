/*
 * Holds an article's event details (dates, city, address, coordinates), with JsonProperty mapping
 * snake_case keys.
 */
package pl.edu.velvaro.mobilny.entities.news

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Coordinates default to 0.0, not null, when absent.
 */
data class Event(
    @JsonProperty("start_date")
    var startDate: String? = null,
    @JsonProperty("end_date")
    var endDate: String? = null,
    var city: String? = null,
    var address: String? = null,
    @JsonProperty("geo_lat")
    var geoLat: Double? = 0.0,
    @JsonProperty("geo_long")
    var geoLong: Double? = 0.0
) : Serializable
