/*
 * Function object taking no arguments that wraps the view's change-date binding in a
 * VisibilityProperty, so callers can read or set its visibility as a Boolean.
 */
package app.grades.view

import kotlin.jvm.internal.Lambda
import pl.edu.velvaro.mobilny.protocols.views.SelectAcquisitionDateView

class ChangeDateViewLambda(val view: SelectAcquisitionDateView) :
    Lambda<VisibilityProperty>(0), () -> VisibilityProperty {
    override fun invoke(): VisibilityProperty {
        return VisibilityProperty(view.binding.changeDate)
    }
}
