/*
 * Extends the generic list adapter so that rows of view type 2 show a course-registration cell,
 * while other view types fall back to the base class. onCreateViewHolder builds the cell from the
 * host activity, hands it the sign-on, sign-off and programme-select callbacks and starts a bounds
 * transition on it. onBindViewHolder then takes a registration and an optional programme list out
 * of the row's argument bundle and passes both to bind. Only holders made here are
 * CoursesViewHolder, which routes a row into the course path when it is bound.
 */
package registration.adapters

import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import listeners.ViewClickDispatcher
import app.registrations.CourseRegistrationView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

class RegistrationCoursesAdapter(values: List<GenericListItem>, onItemClick: (Bundle) -> Unit, private val signOnClickHandler: (Bundle) -> Unit, private val signOffClickHandler: (Bundle) -> Unit, private val programmeSelectHandler: (Bundle) -> Unit) : GenericListAdapter(values, onItemClick) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CoursesViewHolder) {
            // Any row bound to a CoursesViewHolder must hold a GenericListItemContent, or this
            // cast throws.
            val content = items[position] as GenericListItemContent
            // A non-null cast: if the key is missing, the null value makes this cast throw instead
            // of reaching bind.
            val round = content.arguments.getSerializable("COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE") as CourseRegistrationDetails
            // The safe cast gives null when the key is missing or holds another type, so bind
            // receives programmes as an optional value.
            val programmes = content.arguments.getSerializable("COURSES_FRAGMENT_PROGRAMMES") as? List<StudentProgramme>
            holder.view.bind(round, programmes)
            // Replaced on every bind because holders are recycled, so each click carries the
            // content of the row currently shown.
            holder.view.setOnClickListener(ViewClickDispatcher(this, content, 5))
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 gets the course cell; other types are created by the base adapter
        return if (viewType == 2) {
            // The RecyclerView's context must be a FragmentActivity; any other context makes this
            // cast throw a ClassCastException.
            val cellView = CourseRegistrationView(parent.context as FragmentActivity)
            // The same three constructor callbacks are given to every cell this adapter creates.
            cellView.onSignOnClickHandler = signOnClickHandler
            cellView.onSignOffClickHandler = signOffClickHandler
            cellView.selectProgrammeHandler = programmeSelectHandler
            val transition = TransitionSet().apply {
                addTransition(ChangeBounds())
                setDuration(500L)
                setInterpolator(FastOutLinearInInterpolator())
            }
            TransitionManager.beginDelayedTransition(cellView, transition)
            CoursesViewHolder(cellView)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    class CoursesViewHolder(val view: CourseRegistrationView) : RecyclerView.ViewHolder(view)
}
