/*
 * Shows an editable grade screen for one student and exam report, with one editor per grading
 * session. createMainView builds the GradeEditView and must run before bindModel, which reads the
 * lateinit view. bindModel fills the course header and student card, then rebuilds one
 * GradeEditSessionView per session. Every save request reaches onGradeSave, which runs
 * saveStudentGrade in lifecycleScope. Date edits run a picker coroutine through
 * onAcquisitionDateChange.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.calendar2.BundleBuilder
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import app.grades4.GradeEditModel
import app.grades4.GradeSessionEditModel
import app.grades.view.GradeEditSessionView
import app.grades.view.GradeEditView
import app.contracts.Timestamped
import formatting.formatGradeSessionState
import app.model.academic.UserModel
import app.grades3.saveStudentGrade
import app.grades3.datePickerCoroutine
import localization.localized

class EditStudentGradeFragment : UsosFragment<GradeEditViewModel, GradeEditModel>(GradeEditViewModel::class) {
    private val navId = R.id.nav_none
    private val titleRes = R.string.fragment_grade_edit_title
    /**
     * Assigned only in createMainView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: GradeEditView

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        view = GradeEditView(requireContext())
        view.onGradeEditRequested = ::onGradeSave
        return view
    }

    private fun onGradeSave(model: GradeSessionEditModel) {
        // launchWhenStarted pauses the save while the fragment is below STARTED and cancels it
        // when the lifecycle is destroyed.
        lifecycleScope.launchWhenStarted {
            saveStudentGrade(model, this@EditStudentGradeFragment)
        }
    }

    private fun onAcquisitionDateChange(date: String?, onPick: (String?) -> Unit) {
        // Each session view gets this as its handler. The picker runs only while the fragment is
        // resumed and hands the result to onPick.
        lifecycleScope.launchWhenResumed { datePickerCoroutine(date, onPick, this@EditStudentGradeFragment) }
    }

    override fun bindModel(model: GradeEditModel) {
        val sessions = model.sessions
        val possibleGrades = model.possibleGrades
        val examReport = model.examrep
        view.apply {
            // A missing or empty course name leaves an empty title instead of null.
            val name = examReport.courseEdition?.course?.name?.localized()?.takeIf { it.isNotEmpty() } ?: ""
            val courseId = examReport.courseEdition?.course?.id
            // One info row: the report label paired with a comma-joined detail list. If
            // isGeneralReport is null or true, the list shows the general label and no class type;
            // if false, it shows the class type instead. A blank description is dropped, so a
            // non-general report without a description shows only the class type id.
            val gradeInfoList = listOfNotNull(context.getString(R.string.fragment_grades_report) to
                TextUtils.join(", ", listOfNotNull(
                    // The general label is hidden only for reports explicitly marked as not general
                    context?.getString(R.string.fragment_grades_report_general)?.takeIf {
                        examReport.isGeneralReport != false
                    },
                    examReport.courseUnit?.classtypeId?.takeIf {
                        examReport.isGeneralReport == false
                    },
                    examReport.description.localized().takeIf {
                        it.isNotBlank()
                    }
                ))
            )
            // The course unit's term wins; the edition's term is used only when the unit has none.
            val termId = examReport.courseUnit?.termId ?: examReport.courseEdition?.term?.id
            courseInfo.titleView.text = name
            courseInfo.setCourseId(courseId)
            courseInfo.setTermId(termId)
            courseInfo.setInformation(gradeInfoList)
            // Clearing first keeps a second bind from adding duplicate session views.
            gradeContainer.removeAllViews()
            for (grade in sessions) {
                // A blank or missing description falls back to the numbered session string. That
                // number is null when there is no session.
                val sessionTitle = grade.session?.description.localized().takeIf { it.isNotBlank() }
                        ?: context.getString(
                            R.string.fragment_grades_session_no,
                            grade.session?.number
                        )

                // restoreState reads back these keys to set up the session editor.
                val bundle = BundleBuilder.bundleOf(
                    "EXAMREP" to examReport,
                    "GRADE" to grade,
                    "GRADE_VALUES" to possibleGrades)
                val sessionView = GradeEditSessionView(context).apply {
                    // Status and deadline rows show only when the grade has a session; otherwise
                    // both are GONE.
                    grade.session?.let {
                        listOf(reportStatus, editDeadline).forEach { it.visibility = View.VISIBLE }
                        reportStatus.bind(
                            context.getString(R.string.fragment_grades_status),
                            context.formatGradeSessionState(it.status)
                        )
                        // A missing deadline passes null to bind; a present one is parsed, then
                        // shown as date and minutes.
                        editDeadline.bind(context.getString(R.string.fragment_grades_deadline),
                            it.deadline?.let(::parseCalendarDefault)?.time?.formatDateWithPattern("yyyy-MM-dd HH:mm"))
                    } ?: listOf(reportStatus, editDeadline).forEach { it.visibility = View.GONE }

                    setGrade(grade, possibleGrades)
                    restoreState(bundle)
                    this.sessionTitle.text = sessionTitle
                    // Session views take the main view's callback, set in createMainView, so all
                    // saves go through onGradeSave.
                    onGradeSaveRequested = view.onGradeEditRequested
                    setAcquisitionDateChangeHandler(::onAcquisitionDateChange)
                }
                gradeContainer.addView(sessionView)
            }
            studentView.bind(
                UserModel(model.student),
                (context as FragmentActivity).supportFragmentManager
            )
        }
    }


    /**
     * The fetched nav_none id is what is reported as the navigation item.
     */
    override val navigationItemId get() = navId

    override val titleResId get() = titleRes
}
