/*
 * Function object taking one argument that writes the given date string into the view's date
 * property.
 */
package app.grades.view

import kotlin.jvm.internal.Lambda
import pl.edu.velvaro.mobilny.protocols.views.SelectAcquisitionDateView

class SetDateLambda(val view: SelectAcquisitionDateView) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(date: String) {
        view.date = date
    }
}
