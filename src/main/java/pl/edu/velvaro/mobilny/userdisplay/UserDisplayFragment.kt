/*
 * Shows a person from the view model; bindModel fills every section of one inflated layout through
 * text, rows and fill. text hides a field with no text and returns it only when shown, so a click
 * listener is set only on visible fields. rows hides a list section with no items, and fill
 * empties a container before adding, so a rebind replaces the rows. The week button runs
 * CalendarLoader.
 */
package pl.edu.velvaro.mobilny.userdisplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import bindings.PhoneItemBinding
import com.squareup.picasso.Picasso
import app.attendance.MultiActionClickListener
import app.attendance.getEmploymentPositionClickListener
import app.calendar3.CalendarClickListener
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import app.calendar4.showFragment
import app.grades.EditGradeClickListener
import app.grades.EmployeeListItemView
import app.groups.ui.NavigationClickListener
import app.model.academic.UserModel
import app.registrations.CourseTestClickListener
import kotlinx.coroutines.launch
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.userdisplay.views.ExamineeTestsList
import pl.edu.velvaro.mobilny.userdisplay.views.ProtocolList
import timetable.views.TimetableListItemView
import userdisplay.CalendarLoader
import java.util.Calendar

/**
 * A person's profile: contact data, employment, studies, conducted courses, this week's classes
 * and, for a student, the protocols and tests visible to the viewer. Reads "USER_ID".
 */
class UserDisplayFragment : UsosFragment<UserViewModel, UserModel>(UserViewModel::class) {

    override val titleResId = R.string.fragment_user_title
    override val navigationItemId = R.id.nav_none

    /**
     * Built on first use by facultyRow and shut down in onDestroy; the next use after that builds
     * a new one.
     */
    private var picasso: Picasso? = null

    private fun picasso(): Picasso =
        picasso ?: Picasso.Builder(requireContext()).build().also { picasso = it }

    override fun onDestroy() {
        picasso?.shutdown()
        picasso = null
        super.onDestroy()
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_display, container, false).also { view ->
            view.findViewById<Button>(R.id.buttonChooseWeek).setOnClickListener {
                lifecycleScope.launch { CalendarLoader(this@UserDisplayFragment).load() }
            }
        }

    override fun bindModel(model: UserModel) {
        mainView.findViewById<PersonView>(R.id.personView).apply {
            bind(model)
            // A tap on the mail icon hands the raw user record to MultiActionClickListener.
            setOnMailClickListener { MultiActionClickListener(model.rawUser, this@UserDisplayFragment, 8).onClick(this) }
        }

        rows(R.id.layoutPhoneNumbers, model.phoneNumbers) { number, parent ->
            PhoneItemBinding.inflate(layoutInflater, parent, false).apply {
                textViewPhoneNumber.text = number
                // The rows show the number alone, so the description view is hidden.
                textViewPhoneDescription.isVisible = false
                root.setOnClickListener(CalendarClickListener(number, this@UserDisplayFragment, 3))
            }.root
        }

        text(R.id.textViewOfficeHours, model.officeHours.localized())
        // The room label joins its number and its building's name. A blank building name is
        // dropped, so a room with no building shows only its number.
        text(R.id.textViewRoom, model.room?.let { room ->
            listOfNotNull(room.number, room.building?.name.localized().ifEmpty { null }).joinToString(", ")
        })
        // text returns a view only when the homepage is shown, so the listener and the non-null
        // assertion run only for a non-blank homepage.
        text(R.id.textViewHomepage, model.homepage)?.setOnClickListener(NavigationClickListener(model.homepage!!, requireContext(), 3))

        rows(R.id.layoutPositions, model.employmentPositions) { position, parent ->
            facultyRow(parent, position.position.localized(), position.faculty.localized(), position.logoUrl).apply {
                setOnClickListener(getEmploymentPositionClickListener(position, parentFragmentManager))
            }
        }

        // Without an admission date the secondary line is null, and facultyRow hides it.
        rows(R.id.layoutStudies, model.studentProgrammes) { programme, parent ->
            facultyRow(
                parent,
                programme.programme?.name.localized(),
                programme.admissionDate?.let { getString(R.string.fragment_user_study_admission, it) },
                programme.programme?.faculty?.logoUrls?.photo50x50
            )
        }

        rows(R.id.layoutCourses, model.courseEditionsConducted) { course, parent ->
            TextView(requireContext()).apply {
                text = course.courseName.localized()
                setOnClickListener {
                    CourseFragment().apply {
                        arguments = Bundle().apply {
                            // The course page is opened for the conducted edition's course and
                            // term.
                            putString("COURSE_ID", course.courseId)
                            putString("TERM_ID", course.termId)
                        }
                    }.showFragment(parentFragmentManager, false)
                }
            }
        }

        // A week picked with CalendarLoader replaces the current one until the model is reloaded.
        val weekStart = model.anotherWeekDate
        text(R.id.textViewTimetableWeek, weekStart?.let {
            // The start is cloned so that adding six days leaves the model's date unchanged; the
            // label spans seven days, start day included.
            val weekEnd = (it.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 6) }
            getString(R.string.fragment_timetable_week_from, it.time.formatDateWithPattern("dd.MM"), weekEnd.time.formatDateWithPattern("dd.MM"))
        })
        // The picked week's classes are shown when present, otherwise the model's own timetable.
        rows(R.id.layoutTimetable, model.anotherWeekTimetable ?: model.timetable) { activity, _ ->
            TimetableListItemView(requireContext()).apply {
                val start = activity.startTime?.let { parseCalendarDefault(it) }?.time
                val end = activity.endTime?.let { parseCalendarDefault(it) }?.time
                // A missing time is left out: with both times it reads like "Mon 10:15 - 11:45",
                // with only the start just "Mon 10:15".
                setTimelapse(listOfNotNull(start?.formatDateWithPattern("EEE HH:mm"), end?.formatDateWithPattern("HH:mm")).joinToString(" - "))
                setClassInfo(activity)
                setActivityLocalization(activity)
            }
        }
        // The week button shows only when staffStatus is above zero.
        mainView.findViewById<View>(R.id.buttonChooseWeek).isVisible = model.staffStatus > 0

        mainView.findViewById<ProtocolList>(R.id.protocolList).run {
            // Hidden when the list is null or empty; a null list fills as empty.
            isVisible = !model.studentExams.isNullOrEmpty()
            fill(container, model.studentExams.orEmpty()) { report ->
                EmployeeListItemView(requireContext()).apply {
                    nameView.text = report.courseEdition?.courseName.localized()
                    typeView.text = report.description.localized()
                    // Each report opens through EditGradeClickListener with the viewed user's
                    // model key.
                    setOnClickListener(EditGradeClickListener(report, viewModel.modelKey, parentFragmentManager))
                }
            }
        }
        mainView.findViewById<ExamineeTestsList>(R.id.examineeTestsList).run {
            isVisible = !model.examineeTests.isNullOrEmpty()
            fill(container, model.examineeTests.orEmpty()) { test ->
                EmployeeListItemView(requireContext()).apply {
                    nameView.text = test.root?.name.localized()
                    typeView.text = test.courseEdition?.course?.name.localized()
                    setOnClickListener(CourseTestClickListener(test, viewModel.modelKey, parentFragmentManager, 1))
                }
            }
        }
    }

    private fun text(id: Int, value: String?): TextView? =
        mainView.findViewById<TextView>(id).also {
            it.text = value
            // Null, empty or blank values hide the view, and the view is returned only when
            // visible.
            it.isVisible = !value.isNullOrBlank()
        }.takeIf { it.isVisible }

    private fun <T> rows(id: Int, items: List<T>, row: (T, LinearLayout) -> View) {
        mainView.findViewById<LinearLayout>(id).run {
            // An empty list hides the whole section, and the container itself is passed as each
            // row's parent.
            isVisible = items.isNotEmpty()
            fill(this, items) { row(it, this) }
        }
    }

    private fun <T> fill(container: LinearLayout, items: List<T>, row: (T) -> View) {
        // Rebinding replaces the rows instead of adding to them.
        container.removeAllViews()
        items.forEach { container.addView(row(it)) }
    }

    private fun facultyRow(parent: LinearLayout, primary: String, secondary: String?, logoUrl: String?): View =
        layoutInflater.inflate(R.layout.fragment_user_info_faculties, parent, false).apply {
            findViewById<TextView>(R.id.textViewPrimary).text = primary
            findViewById<TextView>(R.id.textViewSecondary).apply {
                text = secondary
                isVisible = !secondary.isNullOrEmpty()
            }
            findViewById<ImageView>(R.id.imageViewFaculty).apply {
                // The logo view is hidden when there is no URL; otherwise Picasso loads the image
                // into it.
                isVisible = logoUrl != null
                logoUrl?.let { picasso().load(it).into(this) }
            }
        }
}
