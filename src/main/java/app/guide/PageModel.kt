/*
 * Titled page of guide entries whose mutable update timestamp fulfils the Timestamped contract.
 */
package app.guide

import app.contracts.Timestamped
import app.model.academic.LocalizedName

data class PageModel(
        val id: String? = null,
        val title: LocalizedName? = null,
        val entriesList: List<Entry>? = null,
        override var lastUpdateTimestampMs: Long = 0
):Timestamped{
}
