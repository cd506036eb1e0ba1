/*
 * Holds a point read from the JSON keys long and lat; an absent key leaves 0.0.
 */
package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonProperty

data class Location(
        @JsonProperty("long") var longitude: Float = 0.0f,
        @JsonProperty("lat") var latitude: Float = 0.0f
) : Serializable
