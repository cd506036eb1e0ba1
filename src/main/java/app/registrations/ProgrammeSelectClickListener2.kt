/*
 * Click handler that asks the presenter to sign on to a course, passing the course and the first
 * of the given programmes.
 */
package app.registrations

import android.view.View
import app.calendar2.BundleBuilder
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

class ProgrammeSelectClickListener2(
        private val presenter: CourseRegistrationView,
        private val courseRegistration: CourseRegistrationDetails,
        private val programmes: List<*>
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Only the first programme is used; an empty list sends null as the selected programme.
        val selected = programmes.firstOrNull()
        presenter.onSignOnClickHandler(BundleBuilder.build(
                "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to courseRegistration,
                "COURSES_ITEM_VIEW_SELECTED_PROGRAMME" to selected
        ))
    }
}
