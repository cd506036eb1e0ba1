/*
 * Builds one expandable card for a single grade session. setGrade fills the header (grade symbol
 * and a pass or fail shape) and the extended section (info lines, comments, grade and date
 * pickers, save button) from a StudentGrade. It ends by deciding whether tapping the header
 * toggles that section. saveState and restoreState move the comment texts, chosen grade and
 * acquisition date through one shared Bundle. setGrade reassigns the acquisition date, so a
 * restore done before binding loses the restored date.
 */
package app.grades.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import app.grades4.GradeSessionEditModel
import app.ui2.ClickHandler
import app.ui2.ToggleClickListener
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.examrep.WhyCannotEditGrade
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.edu.velvaro.mobilny.protocols.views.SelectAcquisitionDateView
import pl.edu.velvaro.mobilny.protocols.views.SelectGradeView
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class GradeEditSessionView(context: Context) : RelativeLayout(context, null, 0) {

    /**
     * This block must come before the findViewById field initializers below, because Kotlin runs
     * init blocks and property initializers in source order; without the inflated layout those
     * lookups would find nothing for these non-null fields.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_edit_session, this)
    }

    /**
     * restoreState replaces this Bundle, and saveState writes into whichever Bundle it currently
     * holds.
     */
    var savedState: Bundle = Bundle()
    var grade: StudentGrade? = null
    var possibleGrades: List<GradeValue>? = null
    /**
     * Defaults to a callback that does nothing until a caller assigns one.
     */
    var onGradeSaveRequested: (GradeSessionEditModel) -> Unit = NoOpGradeSaveCallback

    val cardContainer: CardView = findViewById(R.id.cardContainer)
    val gradeContainer: LinearLayout = findViewById(R.id.gradeContainer)
    val extendedContainer: LinearLayout = findViewById(R.id.extendedContainer)
    val expandButton: ImageView = gradeContainer.findViewById(R.id.btnShowMoreInfo)

    val sessionTitle: TextView = gradeContainer.findViewById(R.id.sessionTitle)
    val gradeText: TextView = gradeContainer.findViewById(R.id.textViewGrade)
    /**
     * Everything from here down lives in extendedContainer, the section restoreState shows or
     * hides.
     */
    val currentGradeInfo: InfoLineView = extendedContainer.findViewById(R.id.currentGradeInfo)
    val whyNotEditable: InfoLineView = extendedContainer.findViewById(R.id.whyNotEditable)
    val reportStatus: InfoLineView = extendedContainer.findViewById(R.id.reportStatus)
    val editDeadline: InfoLineView = extendedContainer.findViewById(R.id.editDeadline)
    val publicComment: CommentView = extendedContainer.findViewById(R.id.publicComment)
    val privateComment: CommentView = extendedContainer.findViewById(R.id.privateComment)
    val saveButton: Button = extendedContainer.findViewById(R.id.saveGrade)
    val gradeSelect: SelectGradeView = extendedContainer.findViewById(R.id.gradeSelect)
    val acquisitionDateSelect: SelectAcquisitionDateView =
        extendedContainer.findViewById(R.id.acquisitionDateSelect)

    /**
     * This block runs after the fields are set because it uses expandButton and walks the inflated
     * children.
     */
    init {
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        setupHideKeyboard(this)
    }

    /**
     * With shouldBe true the card is always expandable. Otherwise it is expandable only while at
     * least one optional section is VISIBLE, so this must run after those visibilities are set. A
     * non-expandable header gets an empty click listener and an INVISIBLE arrow, which still keeps
     * its layout space.
     */
    private fun setExpandable(shouldBe: Boolean) {
        val expandable = if (shouldBe) {
            true
        } else {
            listOf(
                currentGradeInfo,
                whyNotEditable,
                publicComment,
                privateComment,
                reportStatus,
                editDeadline,
                acquisitionDateSelect
            ).any { it.visibility == View.VISIBLE }
        }
        if (expandable) {
            gradeContainer.setOnClickListener(ToggleClickListener(this, 2))
            expandButton.visibility = View.VISIBLE
        } else {
            gradeContainer.setOnClickListener { }
            expandButton.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHideKeyboard(view: View) {
        if (view !is EditText && view !is CommentView) {
            view.setOnTouchListener(HideKeyboardTouchListener)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupHideKeyboard(innerView)
            }
        }
    }

    /**
     * The flag is negated before it reaches isEnabled. Passing false leaves the button enabled
     * with the primary drawable and white text, and passing true disables it with a grey
     * background and black text.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        saveButton.isEnabled = !enabled
        if (enabled) {
            saveButton.setBackgroundColor(Color.GRAY)
            saveButton.setTextColor(Color.BLACK)
        } else {
            saveButton.background =
                resources.getDrawable(R.drawable.button_primary_background, context.theme)
            saveButton.setTextColor(Color.WHITE)
        }
    }

    /**
     * Returns the same Bundle instance held in savedState, so keys it already carries stay in it,
     * such as STATE_EXPANDED from a Bundle given to restoreState.
     */
    fun saveState(): Bundle {
        savedState.putString(STATE_PUBLIC_COMMENT, publicComment.text)
        savedState.putString(STATE_PRIVATE_COMMENT, privateComment.text)
        savedState.putString(STATE_NEW_GRADE, gradeSelect.selection)
        savedState.putString(STATE_ACQUISITION_DATE, acquisitionDateSelect.date)
        return savedState
    }

    fun restoreState(state: Bundle): GradeEditSessionView {
        savedState = state
        val isExpanded = state.getBoolean(STATE_EXPANDED, false)
        // Visibility changes only when it disagrees with the saved flag, and a missing key counts
        // as collapsed.
        if (isExpanded && extendedContainer.visibility == View.GONE) {
            extendedContainer.visibility = View.VISIBLE
        } else if (!isExpanded && extendedContainer.visibility != View.GONE) {
            extendedContainer.visibility = View.GONE
        }

        publicComment.setContentText(
            state.getString(STATE_PUBLIC_COMMENT)
        )
        privateComment.setContentText(
            state.getString(STATE_PRIVATE_COMMENT)
        )
        gradeSelect.selectOption(state.getString(STATE_NEW_GRADE))
        acquisitionDateSelect.date = state.getString(STATE_ACQUISITION_DATE)
        return this
    }

    /**
     * Records the grade and its options, then binds every section. setExpandable runs last because
     * it reads the visibilities set along the way.
     */
    fun setGrade(
        grade: StudentGrade,
        possibleGrades: List<GradeValue>
    ): GradeEditSessionView {
        // isEditable below treats a null flag or a null session as allowing edits. For example,
        // isEditable true with a closed session gives false, and null with no session gives true.
        val session = grade.session
        this@GradeEditSessionView.grade = grade
        this@GradeEditSessionView.possibleGrades = possibleGrades

        // comments editable
        val isEditable = (grade.isEditable ?: true) && (session?.isOpen ?: true)

        val currentGrade = grade.gradeValue
        // A missing grade shows a dash.
        val gradeValue = currentGrade?.symbol ?: "—"
        // passes is null when the current symbol is not among possibleGrades. A null passes picks
        // the ordinary circle, because only an explicit false selects the fail rectangle.
        val passes = possibleGrades.find { it.symbol == currentGrade?.symbol }?.passes
        gradeText.text = gradeValue
        if (currentGrade?.symbol == null) {
            gradeText.contentDescription = context.getString(R.string.fragment_grades_no_grade_access)
        } else {
            gradeText.contentDescription =
                context.getString(R.string.fragment_grades_grade_access, gradeValue)
        }
        // With no grade at all, the not-yet-passed circle is used whatever passes holds.
        val backgroundTint = if (currentGrade == null) {
            R.drawable.fragment_grades_grade_circle_not_yet_passed
        } else {
            if (passes != false) {
                R.drawable.fragment_grades_grade_circle
            } else {
                R.drawable.fragment_grades_grade_rectangle_fail
            }
        }
        gradeText.background = ContextCompat.getDrawable(context, backgroundTint)

        // Only an open session binds a reason line, and a closed or missing session hides it. A
        // null reason passes null text to bind.
        if (grade.session?.isOpen == true) {
            whyNotEditable.bind(
                context.getString(R.string.fragment_grades_why_not_editable),
                when (grade.whyCannotEditGrade) {
                    WhyCannotEditGrade.RESIGNATION ->
                        context.getString(R.string.fragment_grades_not_editable_resignation)
                    WhyCannotEditGrade.INACTIVE_LINKS ->
                        context.getString(R.string.fragment_grades_not_editable_inactive_links)
                    WhyCannotEditGrade.INACTIVE_LINKS_ONLY ->
                        context.getString(R.string.fragment_grades_not_editable_inactive_links_only)
                    WhyCannotEditGrade.INACTIVE_LINK ->
                        context.getString(R.string.fragment_grades_not_editable_inactive_links_only)
                    WhyCannotEditGrade.INACTIVE_STUDENT ->
                        context.getString(R.string.fragment_grades_not_editable_inactive_student)
                    WhyCannotEditGrade.MISSING_WRITE_ACCESS ->
                        context.getString(R.string.fragment_grades_not_editable_missing_write_access)
                    null -> null
                }
            )
        } else {
            whyNotEditable.visibility = View.GONE
        }

        val leadingInfoText = context.getString(R.string.fragment_grades_lecturer)
        // A name line appears only when both the first and the last name are present.
        val gradedByName = grade.grader?.let { u ->
            u.firstName?.let { f -> u.lastName?.let { l -> "$f $l" } }
        }
        // lastUpdated is parsed with the default calendar parser and reformatted to minute
        // precision.
        val trailingInfoText = grade.lastUpdated?.let { parseCalendarDefault(it) }?.time?.let { date ->
            date.formatDateWithPattern("yyyy-MM-dd HH:mm")
        }
        val allLines = listOfNotNull(gradedByName, trailingInfoText)
        // With neither line available the joined text is empty, and ifBlank turns it into null for
        // bind.
        val infoText = TextUtils.join("\n", allLines).ifBlank { null }
        currentGradeInfo.bind(leadingInfoText, infoText)

        if (isEditable) {
            publicComment.setTitleAndHint(context.getString(R.string.fragment_grades_public_comment_edit), null)
            privateComment.setTitleAndHint(context.getString(R.string.fragment_grades_private_comment_edit), null)
        } else {
            publicComment.setTitleAndHint(context.getString(R.string.fragment_grades_public_comment), null)
            privateComment.setTitleAndHint(context.getString(R.string.fragment_grades_private_comment), null)
        }
        publicComment.bind(grade.comment, isEditable)
        privateComment.bind(grade.privateComment, isEditable)

        // The save button and the grade picker are shown only for editable grades.
        saveButton.visibility = if (isEditable) View.VISIBLE else View.GONE
        saveButton.setOnClickListener(ClickHandler(this, 8))

        gradeSelect.visibility = if (isEditable) View.VISIBLE else View.GONE
        // Options without a symbol are dropped, and the current symbol is passed alongside them.
        gradeSelect.setOptions(possibleGrades.mapNotNull { it.symbol }, currentGrade?.symbol)

        // Keeps the first ten characters, which assumes acquisitionDate is at least that long; a
        // shorter string throws StringIndexOutOfBoundsException.
        acquisitionDateSelect.date = grade.acquisitionDate?.substring(0, 10)
        acquisitionDateSelect.isEditable = isEditable

        // The date picker is hidden when the AcquisitionDate feature is off, or when there is no
        // date to show and nothing can be edited.
        val shouldBeHidden = (acquisitionDateSelect.date == null && !isEditable) ||
                !FeaturesChecker.isEnabled(Feature.ModuleElement.Protocols.AcquisitionDate)
        acquisitionDateSelect.visibility = if (shouldBeHidden) View.GONE else View.VISIBLE

        // Resets the save button to its enabled, primary-coloured look for each newly bound grade.
        setSaveEnabled(false)
        setExpandable(isEditable)
        return this
    }

    /**
     * The handler receives a date value and a callback taking a String?, and it is passed straight
     * to the date picker.
     */
    fun setAcquisitionDateChangeHandler(handler: (String?, (String?) -> Unit) -> Unit) {
        acquisitionDateSelect.setOnDateChangeHandler(handler)
    }

    /**
     * These are the Bundle keys. STATE_EXPANDED is only read, in restoreState.
     */
    private companion object {
        const val STATE_EXPANDED = "STATE_EXPANDED"
        const val STATE_PUBLIC_COMMENT = "STATE_PUBLIC_COMMENT"
        const val STATE_PRIVATE_COMMENT = "STATE_PRIVATE_COMMENT"
        const val STATE_NEW_GRADE = "STATE_NEW_GRADE"
        const val STATE_ACQUISITION_DATE = "STATE_ACQUISITION_DATE"
    }

}
