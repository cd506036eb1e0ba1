/*
 * Routes one click listener to one of five actions chosen by kind, casting target and argument to
 * the types that action expects. Kind 0 shows a course screen, 1 saves a meeting note, 2 shows
 * installment plans, 3 hands a registration to the sign-off handler, and any other value changes
 * the filter in the meetings cart model. Callers must pass a target and argument of the matching
 * types, or the cast throws ClassCastException when the click happens.
 */
package app.brarobex

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.calendar2.BundleBuilder
import app.calendar4.GuideNavigator
import app.employee.meetings.MeetingParticipantModel
import app.employee.meetings.SaveMeetingNoteAction
import app.meetings.MeetingsCartModel
import app.payments.view.PlanChoiceCardView
import app.registrations.CourseRegistrationView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartViewModel

class ClickHandler(val target: Any?, val argument: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                var course= target as Courses
                // This local shadows the clicked view with the GradeItemView passed as argument;
                // its context is cast to FragmentActivity below to reach the fragment manager.
                var view = argument as GradeItemView
                // The non-short-circuit or evaluates both checks; if either id is null or empty,
                // the click does nothing.
                if ( course.courseId.isNullOrEmpty() or course.termId.isNullOrEmpty()) {
                    return
                }
                val courseFragment = CourseFragment()
                val args = Bundle()
                args.putString("COURSE_ID", course.courseId)
                args.putString("TERM_ID", course.termId)
                courseFragment.arguments = args
                GuideNavigator.showFragment(courseFragment, (view.context as FragmentActivity).supportFragmentManager)
            }

            1 -> {
                var meetingParticipant=target as MeetingParticipantFragment
                var meetingParticipantModel = argument as MeetingParticipantModel
                // launchWhenStarted holds the save until the fragment's lifecycle reaches STARTED
                // and suspends it while the fragment is stopped.
                meetingParticipant.lifecycleScope.launchWhenStarted {
                    SaveMeetingNoteAction(
                            meetingParticipant,
                            meetingParticipantModel
                    ).save()
                }
            }
            2 -> {
                var planChoiceCardView= target as PlanChoiceCardView
                // In this case argument is the activity rather than a view, and the card's plan
                // item is passed into the new fragment.
                GuideNavigator.showFragment(InstallmentPlansFragment(true, null, planChoiceCardView.planItem),
                    (argument as FragmentActivity).supportFragmentManager, true)
            }
            3 -> {
                var classRegistrationView = target as CourseRegistrationView
                classRegistrationView.onSignOffClickHandler(
                    BundleBuilder.bundleOf("COURSES_ITEM_VIEW_COURSE_REGISTRATION" to (argument as CourseRegistrationDetails))
                )
            }
            else -> {
                var meetingsCartFragment = target as MeetingsCartFragment
                val filter = argument as MeetingsCartFragment.Companion.MeetingFilter
                val meetingsCartViewModel = meetingsCartFragment.viewModel as MeetingsCartViewModel
                // If no model is loaded yet, the click is ignored. Otherwise a new model copies
                // the meetings, terms and timestamp with the chosen filter, is published to the
                // view model and is then saved.
                meetingsCartViewModel.modelData.value?.let { modelData ->
                    modelData as MeetingsCartModel
                    MeetingsCartModel(
                        modelData.meetings,
                        modelData.terms,
                        filter,
                        modelData.lastUpdateTimestampMs
                    ).also {
                        meetingsCartViewModel.modelData.value = it
                        meetingsCartViewModel.saveModel(it)
                    }
                }
            }
        }
    }
}
