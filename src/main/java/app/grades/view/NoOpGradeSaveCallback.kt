/*
 * A shared callback that accepts a grade save model and does nothing.
 */
package app.grades.view

import app.grades4.GradeSessionEditModel

object NoOpGradeSaveCallback : (GradeSessionEditModel) -> Unit {
    override fun invoke(model: GradeSessionEditModel) {
    }
}
