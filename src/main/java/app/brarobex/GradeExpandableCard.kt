/*
 * Expandable card for one exam report. bind fills in the class type from a matching group, the
 * protocol name, and the final grade with its dates, grader and comment, shows earlier grades as
 * small chips, and makes the grade and content containers toggle the card through ClickHandler2. A
 * toggle runs toggleGradeDetails, which expands or collapses the content with an animation and
 * rotates the expand button. Expanding also calls setStatistics, which asks the owner for the
 * grade distribution through onStatisticsLoadRequested when the report has none, then stores the
 * answer on the report and redraws, so later expansions reuse it.
 */
package app.brarobex

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.json.AnimationUtils
import androidx.core.content.ContextCompat
import logging.StringUtils
import tests.views.ViewState
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView

class GradeExpandableCard(
    context: Context
) : LinearLayout(context, null, 0) {

    private val classTypeView: TextView
    private val protocolNameView: TextView
    private val gradeContentContainer: LinearLayout
    private val gradeContainer: LinearLayout
    private val averageGroup: Group
    private val countsIntoAverageView: TextView
    private val previousGradesContainer: LinearLayout
    private val finalGradeView: TextView
    private val modifiedGroup: Group
    private val modificationDateView: TextView
    private val acquiredGroup: Group
    private val acquisitionDateView: TextView
    private val graderGroup: Group
    private val graderView: TextView
    private val commentGroup: Group
    private val commentView: TextView
    private val expandButton: ImageView
    private val gradesChart: AsyncGradesChartView
    /**
     * The owner sets this to fetch statistics: it receives the report and a callback that takes
     * the distribution list. The default does nothing, so without a replacement the chart stays in
     * its loading state.
     */
    var onStatisticsLoadRequested: (ExamReport, (List<GradeDistribution>) -> Unit) -> Unit = { _, _ -> }

    /**
     * The layout is inflated into this card itself before any lookup, because every findViewById
     * below searches the inflated children.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.fragment_grade_item_expandable_card, this)
        classTypeView = findViewById(R.id.tvClassType)
        finalGradeView = findViewById(R.id.textViewFinalGrade)
        protocolNameView = findViewById(R.id.protocolName)
        countsIntoAverageView = findViewById(R.id.tvCountIntoAverage)
        modifiedGroup = findViewById(R.id.modifiedGroup)
        modificationDateView = findViewById(R.id.tvLatestGradeModification)
        acquisitionDateView = findViewById(R.id.tvLatestGradeAcquisition)
        graderGroup = findViewById(R.id.graderGroup)
        graderView = findViewById(R.id.tvLatestGradeGrader)
        commentGroup = findViewById(R.id.commentGroup)
        commentView = findViewById(R.id.tvLatestGradeComment)
        expandButton = findViewById(R.id.btnShowGradeMoreInfo)
        // The header container is looked up but not kept
        findViewById<LinearLayout>(R.id.headerGradeContainer)
        gradeContentContainer = findViewById(R.id.gradeContentContainer)
        previousGradesContainer = findViewById(R.id.previousGradesContainer)
        gradeContainer = findViewById(R.id.gradeContainer)
        averageGroup = findViewById(R.id.avgGroup)
        gradesChart = findViewById(R.id.gradesChart)
        acquiredGroup = findViewById(R.id.acquiredGroup)
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    /**
     * Each grade becomes a bold, centred chip added to previousGradesContainer, and
     * applyGradeBackground picks its background from whether the grade passed. The container is
     * made visible inside the loop, so an empty list leaves its visibility unchanged.
     */
    private fun setPreviousGrades(grades: List<Grade>) {
        for (grade in grades) {
            previousGradesContainer.visibility = View.VISIBLE
            val gradeView = TextView(context)
            val padding = resources.getDimensionPixelSize(R.dimen.dp6)
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = resources.getDimension(R.dimen.dp8).toInt()
            gradeView.minWidth = resources.getDimension(R.dimen.dp36).toInt()
            gradeView.layoutParams = layoutParams
            gradeView.setPadding(padding, padding, padding, padding)
            gradeView.setTextColor(-1)
            gradeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
            gradeView.setTypeface(Typeface.DEFAULT_BOLD)
            gradeView.gravity = Gravity.CENTER
            gradeView.text = grade.valueSymbol
            applyGradeBackground(gradeView, grade.isPassed)
            previousGradesContainer.addView(gradeView)
        }
    }

    private fun setStatistics(report: ExamReport) {
        gradesChart.setState(
            if (report.gradesDistribution == null) {
                // The callback stores the result on the report and runs this method again, so the
                // second pass takes the non-null branch instead of asking for it again.
                // LOADING is set first, so an answer that comes back at once is not covered by it.
                gradesChart.setState(ViewState.LOADING)
                onStatisticsLoadRequested(report) { distribution: List<GradeDistribution> ->
                    report.gradesDistribution = distribution
                    refreshStatistics(this, report)
                }
                // The return exits the method before the outer setState gets a value, so in this
                // branch only LOADING is applied.
                return
            } else {
                val gradesDistribution = report.gradesDistribution
                // An empty distribution hides the chart. Otherwise each entry is drawn as its
                // symbol paired with its percentage, with an empty label when the symbol is null.
                if (gradesDistribution == null || gradesDistribution.isEmpty()) {
                    ViewState.HIDDEN
                } else {
                    gradesChart.gradesChart.setDistribution(
                        report.gradesDistribution?.map {
                            (it.gradeSymbol ?: "") to it.percentage
                        } ?: emptyList(),
                        true
                    )
                    ViewState.SHOW
                }
            }
        )
    }

    /**
     * Passed grades get the circle drawable and failed grades the fail rectangle, for both the
     * final grade and the earlier grade chips.
     */
    fun applyGradeBackground(textView: View, isPassed: Boolean) {
        textView.background = ContextCompat.getDrawable(
            context,
            if (isPassed) R.drawable.fragment_grades_grade_circle else R.drawable.fragment_grades_grade_rectangle_fail
        )
    }

    fun bind(report: ExamReport, groups: List<pl.edu.velvaro.mobilny.entities.groups.Group>) {
        // The group is searched only when the report's course unit has an id, and the first group
        // with that course unit id is taken. If nothing matches, classTypeView keeps whatever text
        // it had.
        val matchingGroup = when {
            report.courseUnit?.id != null -> groups
            else -> null
        }?.firstOrNull { it.courseUnitId == report.courseUnit?.id }

        matchingGroup?.let { classTypeView.text = StringUtils.orEmpty(it.classType) }
        protocolNameView.text = StringUtils.orEmpty(report.typeDescription)
        // These placeholders remain when the report has no grade with a symbol.
        finalGradeView.text = "—"
        finalGradeView.contentDescription =
            context.getString(R.string.fragment_grades_no_grade_access)

        // Sessions are sorted by number and only grades that have a symbol are kept, so the last
        // one is the final grade and the rest become chips. For example, sessions 2, 1, 3 holding
        // "3.0", "2.0", "4.0" sort to "2.0", "3.0", "4.0": "4.0" is shown as final, and "2.0" and
        // "3.0" as previous.
        val grades = report.sessionsList
            ?.sortedBy { it.number }
            ?.mapNotNull { it.grade }
            ?.filter { it.valueSymbol != null }
            ?: emptyList()

        val finalGrade = grades.lastOrNull()
        setPreviousGrades(grades.dropLast(1))

        if (finalGrade != null) {
            val gradeSymbol = finalGrade.valueSymbol ?: "–"
            finalGradeView.text = gradeSymbol
            finalGradeView.contentDescription =
                context.getString(R.string.fragment_grades_grade_access, gradeSymbol)
            averageGroup.visibility = View.VISIBLE
            // Only "T" shows yes, while "N" and any other value, null included, show no.
            countsIntoAverageView.text = when (finalGrade.countsIntoAverage) {
                "T" -> context.getString(R.string.yes)
                "N" -> context.getString(R.string.no)
                else -> context.getString(R.string.no)
            }
            applyGradeBackground(finalGradeView, finalGrade.isPassed)
            val modification = finalGrade.dateModified.orEmpty()
            // The modification date is shown only when it is longer than 16 characters, and then
            // cut to its first 16. The acquisition date below is shown from exactly 16 characters
            // up.
            if (modification.length > 16) {
                modifiedGroup.visibility = View.VISIBLE
                modificationDateView.text = modification.substring(0, 16)
            }
            val acquisition = finalGrade.dateAcquisition.orEmpty()
            if (acquisition.length >= 16) {
                acquiredGroup.visibility = View.VISIBLE
                acquisitionDateView.text = acquisition.substring(0, 16)
            }
            // The grader's first and last names are joined with a space, and whichever is null is
            // skipped. With no author, the grader row is hidden, and the comment row is likewise
            // hidden when there is no comment.
            finalGrade.modificationAuthor?.let { person ->
                graderGroup.visibility = View.VISIBLE
                graderView.text =
                    android.text.TextUtils.join(" ", listOfNotNull(person.firstName, person.lastName))
            } ?: run { graderGroup.visibility = View.GONE }
            finalGrade.comment?.let {
                commentGroup.visibility = View.VISIBLE
                commentView.text = it
            } ?: run { commentGroup.visibility = View.GONE }
        }

        listOf(gradeContainer, gradeContentContainer).forEach {
            // A click on either container goes through ClickHandler2 type 0, which calls
            // toggleGradeDetails with this card and this report.
            it.setOnClickListener(ClickHandler2(this, report, 0))
        }
    }

    companion object {
        /**
         * Content that is GONE is expanded, the button description switches to hide, and
         * statistics are loaded or drawn. Any other visibility collapses the content from its
         * measured height to 0 over 300 ms. In both cases the button rotates from 0 to 180 degrees
         * around its centre.
         */
        fun toggleGradeDetails(card: GradeExpandableCard, report: ExamReport) {
            if (card.gradeContentContainer.visibility == View.GONE) {
                ViewAnimator.expand(card.gradeContentContainer, card)
                card.expandButton.contentDescription =
                    card.context.getString(R.string.accessibility_hide)
                // Statistics are requested on every expansion. Once the distribution is stored on
                // the report, setStatistics draws it without a new request.
                card.setStatistics(report)
            } else {
                CollapseAnimation(
                    card.gradeContentContainer,
                    card.gradeContentContainer.measuredHeight,
                    0
                ).apply {
                    setAnimationListener(null)
                    duration = 300
                    card.gradeContentContainer.startAnimation(this)
                }
                card.expandButton.contentDescription =
                    card.context.getString(R.string.accessibility_expand)
            }

            val expandButton = card.expandButton
            RotateAnimation(
                0f,
                180f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                AnimationUtils.setupRotation(this, null, expandButton)
                duration = 300
                expandButton.startAnimation(this)
            }
        }

        /**
         * Called from the load callback in setStatistics, with the card as receiver, to redraw
         * using the distribution just stored on the report.
         */
        private fun refreshStatistics(card: GradeExpandableCard, report: ExamReport) {
            card.setStatistics(report)
        }
    }
}
