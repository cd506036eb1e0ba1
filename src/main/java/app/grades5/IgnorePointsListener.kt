/*
 * No-op points callback, usable as a default before a real one is assigned.
 */
package app.grades5

import welranor.adapters.StudentPointsItem

object IgnorePointsListener : (StudentPointsItem) -> Unit {
    override fun invoke(p1: StudentPointsItem) = Unit
}
