/*
 * Holds an event's place: city, address, and coordinates kept as strings read from the snake_case
 * geo keys.
 */
package pl.edu.velvaro.mobilny.entities.events2

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class EventLocation(
        var city: String? = null,
        var address: String? = null,
        @JsonProperty("geo_lat")
        var geoLat: String? = null,
        @JsonProperty("geo_long")
        var geoLong: String? = null
) : Serializable
