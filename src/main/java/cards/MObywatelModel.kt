/*
 * Serializable, timestamped mcardsSupport flag, false by default, stamped with Clock.now() at
 * construction.
 */
package cards

import java.io.Serializable

import time.Clock

import app.contracts.Timestamped

data class MObywatelModel(
        var mcardsSupport: Boolean = false,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, Timestamped
