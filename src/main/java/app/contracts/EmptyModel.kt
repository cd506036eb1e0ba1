/*
 * Timestamped model carrying no data; its timestamp starts at zero.
 */
package app.contracts

data class EmptyModel(override var lastUpdateTimestampMs: Long = 0) : Timestamped
