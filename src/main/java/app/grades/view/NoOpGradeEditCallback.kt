/*
 * A shared callback that accepts a grade edit model and does nothing.
 */
package app.grades.view

import app.grades4.GradeSessionEditModel

object NoOpGradeEditCallback : (GradeSessionEditModel) -> Unit {
    override fun invoke(model: GradeSessionEditModel) {
    }
}
