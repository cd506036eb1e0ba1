/*
 * Builds the grade-editing screen for one exam report session. buildElements turns the loaded
 * SessionGradesEditModel into a header info box followed by one content item per grade. Each grade
 * item carries the grade, the allowed grade values and the exam report in its arguments bundle.
 * showElements resets the items' expanded state and hands them to a GradesAdapter with the
 * report's grade values. The adapter's save and date-pick callbacks run in the lifecycle scope
 * only while the fragment is resumed.
 */
package pl.edu.velvaro.mobilny.protocols

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import android.text.TextUtils
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import formatting.formatGradeSessionState
import app.grades3.datePickerCoroutine
import app.grades3.saveGrade
import app.grades3.GradesAdapter
import app.grades3.ListItemInfo
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.grades4.GradeSessionEditModel
import app.grades4.SessionGradesEditModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import logging.StringUtils

class EditGradesFragment : UsosListFragment<EditGradesViewModel, SessionGradesEditModel>(EditGradesViewModel::class) {

    override val titleResId = R.string.fragment_grade_edit_title

    override fun buildElements(model: SessionGradesEditModel): List<GenericListItem> {
        val examrep = model.examrep
        val courseUnit = examrep.courseUnit
        // The term id comes from the course unit first, then from the course edition's term, and
        // is an empty string when neither exists.
        val termId = courseUnit?.termId ?: examrep.courseEdition?.term?.id ?: ""

        val classtype = model.classtypesIndex[courseUnit?.classtypeId]?.name?.let(StringUtils::localized)
        val defaultReportName = getString(R.string.fragment_grades_report_general)

        // Null parts are dropped and the rest joined with ", ". A report whose isGeneralReport is
        // null or true shows the default report name, and one marked false shows its class type
        // instead. For example, a non-general "Lab" report with a description gives "Lab, <state>,
        // <description>".
        val reportName = TextUtils.join(", ", listOfNotNull(
                defaultReportName.takeIf { examrep.isGeneralReport != false },
                classtype.takeIf { examrep.isGeneralReport == false },
                context.formatGradeSessionState(model.session.status),
                StringUtils.localized(examrep.description)
                        .takeIf { it.isNotBlank() }
        ))

        // A blank session description falls back to the numbered session label.
        val sessionName = StringUtils.localized(model.session.description)
                .takeIf { it.isNotBlank() }
                ?: getString(R.string.fragment_grades_session_no, model.session.number)

        val courseName = examrep.courseEdition?.course?.name?.let(StringUtils::localized) ?: ""
        val courseNumber = examrep.courseEdition?.course?.id.orEmpty()

        // The deadline is null when the session has none or it cannot be parsed. The pair below
        // still stays in infoArgs with a null value, because listOfNotNull only drops null
        // elements.
        val deadline = model.session.deadline
                ?.let(::parseCalendarDefault)
                ?.time
                ?.formatDateWithPattern("yyyy-MM-dd HH:mm")
        val infoArgs = listOfNotNull(
                getString(R.string.fragment_grades_deadline) to deadline,
                getString(R.string.fragment_grades_report) to reportName,
                getString(R.string.fragment_grades_session) to sessionName
        )
        val infoBox = ListItemInfo(courseName, courseNumber, termId, infoArgs)

        // Each grade is given the model's session before it goes into the bundle, so the grade
        // passed on to the adapter carries its session.
        val grades = model.grades.map { grade ->
            grade.session = model.session
            // The name is the last name then the first name, skipping missing parts, and is empty
            // when the grade has no user.
            val gradeName = TextUtils.join(" ", listOfNotNull(grade.user?.lastName, grade.user?.firstName))

            val args = bundleOf(
                    "GRADE" to grade,
                    "GRADE_VALUES" to examrep.gradeType?.values,
                    "EXAMREP" to examrep
            )
            ContentItem(
                    title = gradeName,
                    description = grade.gradeValue?.symbol ?: "-",
                    arguments = args
            )
        }

        // The info box is always the first element, followed by the grades in model order.
        return listOf(infoBox) + grades
    }

    override val navigationItemId = R.id.nav_none

    override val shouldHideItemsWhenFiltering = false
    override val noItemsStringId = R.string.fragment_grades_no_people
    override val searchHintStringId = R.string.fragment_grades_search_people
    override fun shouldForceReload() = true

    override fun showElements(generics: List<GenericListItem>) {
        // Every rebuilt list starts with the info box closed and all grade items collapsed,
        // whatever state the items had before.
        generics.forEach {
            (it as? ListItemInfo)?.opened = false
            (it as? ContentItem)?.arguments?.putBoolean("STATE_EXPANDED", false)
        }

        recyclerView.adapter = GradesAdapter(
                generics.toTypedArray(),
                viewModel.modelData.value?.examrep?.gradeType?.values.orEmpty(),
                ::onGradeSave,
                ::onAcquisitionDateChange
        )
    }

    private fun onGradeSave(model: GradeSessionEditModel) {
        // launchWhenResumed suspends the save while the fragment is not resumed and continues once
        // it is resumed again.
        lifecycleScope.launchWhenResumed { saveGrade(model, this@EditGradesFragment) }
    }

    private fun onAcquisitionDateChange(date: String?, onPick: (String?) -> Unit) {
        lifecycleScope.launchWhenResumed { datePickerCoroutine(date, onPick, this@EditGradesFragment) }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
