/*
 * GeoPoint is another name for LocationModel; both are the same type.
 */
package app.model.academic

typealias GeoPoint = LocationModel
