/*
 * A mail message being composed: every property has a default, so an empty instance can be built
 * and filled in step by step, and its timestamp defaults to Clock.now().
 */
package app.usos.model

import app.contracts.Timestamped
import app.list.items.GenericListItem
import time.Clock

/**
 * groups is typed as List<Any>, so readers must check element types themselves.
 */
data class UsosMailMessageModel(
    var id: String? = null,
    var subject: String? = null,
    var content: String? = null,
    var lecturer: Boolean = false,
    var participants: Boolean = false,
    var groups: List<Any>? = null,
    var addressees: List<GenericListItem>? = null,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Timestamped
