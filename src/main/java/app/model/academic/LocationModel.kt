/*
 * Serializable longitude and latitude pair as floats, each defaulting to zero.
 */
package app.model.academic

import java.io.Serializable

data class LocationModel(val longitude: Float = 0f, val latitude: Float = 0f) : Serializable
