/*
 * Click listener whose kind picks between signing on to a course and signing in to a meeting date,
 * with its untyped fields cast per branch. For kind 0 it checks whether the course needs a PIN and
 * whether a programme id is cached. It then signs on with no programme, signs on with the cached
 * one, or asks the user to pick. Any other kind forwards the meeting date and model to the item
 * view.
 */
package app.registrations

import android.view.View
import app.calendar2.BundleBuilder
import app.prefs.FileCache
import app.meetings.MeetingDateItemView
import app.meetings.MeetingDatesModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

class SignInClickListener(
    val source: Any?,
    val data: Any?,
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> run {
                val cr = source as CourseRegistrationDetails
                val handler = data as CourseRegistrationView
                val programmes = target as List<StudentProgramme>?
                val selectedId = FileCache.loadCached(FileCache.CacheKey.SELECTED_PROGRAMME_ID) as String?
                val pinRequired = cr.isPinRequired == true
                if (!pinRequired) {
                    handler.onSignOnClickHandler(BundleBuilder.build(
                        "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to cr,
                        "COURSES_ITEM_VIEW_SELECTED_PROGRAMME" to null
                    ))
                } else if (selectedId != null && selectedId != "0") {
                    // A programme was already chosen: sign on with it directly
                    val prog = programmes?.find { it.id == selectedId }
                    handler.onSignOnClickHandler(BundleBuilder.build(
                        "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to cr,
                        "COURSES_ITEM_VIEW_SELECTED_PROGRAMME" to prog
                    ))
                } else {
                    // No programme chosen yet: let the user pick one
                    handler.selectProgrammeHandler(BundleBuilder.build(
                        "COURSES_ITEM_VIEW_COURSE_REGISTRATION" to cr,
                        "COURSES_ITEM_VIEW_USER_PROGRAMMES" to programmes
                    ))
                }
            }
            else -> run {
                val view = source as MeetingDateItemView
                val md = data as MeetingDate
                val presenter = target as MeetingDatesModel
                view.onSignInItemClickHandler(md, presenter)
            }
        }
    }
}
