/*
 * Implementers report through isComplete whether all their required values are present.
 */
package app.eid.model

interface VisibleItem {
    fun isComplete(): Boolean
}
