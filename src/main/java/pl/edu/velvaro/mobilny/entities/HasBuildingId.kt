/*
 * Lets code read or set a building id on any entity.
 */
package pl.edu.velvaro.mobilny.entities

interface HasBuildingId {
    var buildingId: String?
}
