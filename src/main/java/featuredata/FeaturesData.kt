/*
 * Holds two feature lists, modules and module elements, with their last update time.
 */
package featuredata

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.usosapi.Feature

data class FeaturesData(
    val modules: List<Feature>,
    val moduleElements: List<Feature>,
    override var lastUpdateTimestampMs: Long,
) : Timestamped
