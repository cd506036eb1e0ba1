package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import u1.w_2

/**
 * Missing coordinates default to 0.0, which cannot be told apart from a real position at 0,0.
 */
data class Location(
        @w_2("long") var longitude: Float = 0.0f,
        @w_2("lat") var latitude: Float = 0.0f
) : Serializable
