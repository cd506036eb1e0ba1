/*
 * Grade callback that ignores its argument, serving as a harmless default.
 */
package app.grades5

import welranor.adapters.StudentGradeItem

object IgnoreStateListener : (StudentGradeItem) -> Unit {
    override fun invoke(p1: StudentGradeItem) = Unit
}
