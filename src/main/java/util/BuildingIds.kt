package util

import pl.edu.velvaro.mobilny.entities.HasBuildingId

/**
 * The ids of the buildings the entries take place in, each once; entries without one are skipped.
 */
fun List<HasBuildingId?>.buildingIds(): List<String> = mapNotNull { it?.buildingId }.distinct()
