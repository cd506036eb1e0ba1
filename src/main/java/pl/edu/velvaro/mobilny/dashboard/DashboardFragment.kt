/*
 * Builds the home screen once and refills it each time the view model posts a model.
 * createMainView inflates the layout, wires the more actions of six sections and puts a swipeable
 * RecyclerView into the grades section. bindModel then fills each section through section(),
 * except grades, whose list only gets a new adapter. A swiped grade reaches onActionSelected,
 * which hands its position to the view model as MoveGradeToSeenUpdate. gradesList is shared
 * between the two steps, so createMainView must run before bindModel.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articles.ArticleSmallItemView
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.calendar4.formatDateWithPattern
import app.calendar4.formatIsoDate
import app.calendar4.parseCalendarDefault
import app.grades.EmployeeListItemView
import app.swipe.ArticleClickListener
import app.swipe.MoveGradeToSeenUpdate
import app.swipe.NewGradesAdapter
import app.swipe.OpenArticlesAction
import app.swipe.OpenExamReportAction
import app.swipe.OpenGradesAction
import app.swipe.OpenPaymentsAction
import app.swipe.OpenProtocolsAction
import app.swipe.OpenSurveysAction
import app.swipe.OpenTimetableAction
import app.swipe.SwipeActionCallback
import app.swipe.SwipeDecoration
import dashboard.DashboardModuleModel
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.dashboard.views.SummaryView
import pl.edu.velvaro.mobilny.dashboard.views.UserInfoView
import pl.edu.velvaro.mobilny.search.SearchFragment
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import timetable.views.TimetableListItemView
import ui.views.PaymentsDashboardView
import java.util.Date

/**
 * Home screen: the user, reports to sign, today's classes, new grades (swiped away once seen),
 * payments due, surveys to fill, the lecturer's grade reports and recent news.
 */
class DashboardFragment : UsosFragment<DashboardViewModel, DashboardModuleModel>(DashboardViewModel::class),
    SwipeActionCallback.SwipeActionListener {

    override val titleResId = R.string.dashboard
    override val navigationItemId = R.id.nav_home

    /**
     * Created in createMainView and only given a new adapter in bindModel; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var gradesList: RecyclerView

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard, container, false).also { view ->
            view.findViewById<SummaryView>(R.id.summaryTimetable).setOnMoreClickListener(OpenTimetableAction(this))
            view.findViewById<SummaryView>(R.id.summaryPayments).setOnMoreClickListener(OpenPaymentsAction(this))
            view.findViewById<SummaryView>(R.id.summarySurveys).setOnMoreClickListener(OpenSurveysAction(this))
            view.findViewById<SummaryView>(R.id.summaryProtocols).setOnMoreClickListener(OpenProtocolsAction(this))
            view.findViewById<SummaryView>(R.id.summaryNews).setOnMoreClickListener(OpenArticlesAction(this))
            // The returned value is kept because its contentContainer receives the grade list at
            // the end of this block.
            val grades = view.findViewById<SummaryView>(R.id.summaryGrades).setOnMoreClickListener(OpenGradesAction(this))
            // Swiping a grade to the left reveals the "seen" action.
            val swipeCallback = SwipeActionCallback(requireContext()).also { it.swipeListener = this }
            // The touch helper and the decoration share one callback whose listener is this
            // fragment, so the callback reports to onActionSelected.
            gradesList = RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                // Nested scrolling is off, so the list does not start nested scrolls of its own
                // inside the screen.
                isNestedScrollingEnabled = false
                ItemTouchHelper(swipeCallback).attachToRecyclerView(this)
                addItemDecoration(SwipeDecoration(swipeCallback))
            }
            // Added once. section() clears other sections' containers on each bind, but the grades
            // section is not filled through it, so the list stays in place.
            grades.contentContainer.addView(gradesList)
        }

    override fun bindModel(model: DashboardModuleModel) {
        val user = model.user
        mainView.findViewById<UserInfoView>(R.id.userInfoView).bind(user, parentFragmentManager)

        // Shown only when there are signable reports; each row opens the signing screen with the
        // report's id under report_id.
        section(R.id.summaryReportsToSign, model.signableDiplomaExamReports.isNotEmpty(), model.signableDiplomaExamReports.values) { report ->
            EmployeeListItemView(requireContext()).apply {
                nameView.text = report.name.localized()
                // These rows have no second line, unlike the survey and protocol rows.
                typeView.isVisible = false
                setOnClickListener {
                    AppUiUtils.showFragment(SignDiplomaExamReportFragment().apply {
                        arguments = BundleBuilder.build("report_id" to report.id)
                    }, parentFragmentManager)
                }
            }
        }

        // The timetable holds the whole week; only today's classes are shown.
        val today = Date().formatIsoDate()
        // An activity with a null start time is dropped, because the null-safe call yields null
        // rather than true.
        section(R.id.summaryTimetable, FeaturesChecker.isEnabled(Feature.Module.Timetable, user),
            model.timetable.filter { it.startTime?.startsWith(today) == true }) { activity ->
            TimetableListItemView(requireContext()).apply {
                val start = activity.startTime?.let { parseCalendarDefault(it) }?.time
                val end = activity.endTime?.let { parseCalendarDefault(it) }?.time
                // Missing or unparsed times drop out before joining. Both present give "08:00 -
                // 09:30", only the start gives "08:00", and neither gives an empty string.
                setTimelapse(listOfNotNull(start?.formatDateWithPattern("HH:mm"), end?.formatDateWithPattern("HH:mm")).joinToString(" - "))
                setClassInfo(activity)
                setActivityLocalization(activity)
            }
        }

        // A null grade list counts as empty. This section is set up by hand because its rows live
        // in gradesList, not in contentContainer.
        val grades = model.latestGrades.orEmpty()
        mainView.findViewById<SummaryView>(R.id.summaryGrades).apply {
            isVisible = FeaturesChecker.isEnabled(Feature.Module.Grades, user)
            setEmptyState(grades.isNotEmpty())
        }
        // A new adapter on each bind, so the positions a swipe reports refer to the grades of the
        // latest model.
        gradesList.adapter = NewGradesAdapter(grades, parentFragmentManager)

        // Only currencies whose sum is above zero get a row; with EUR at 12.5 and USD at 0.0, only
        // EUR gets one.
        section(R.id.summaryPayments, FeaturesChecker.isEnabled(Feature.Module.Payments, user),
            model.paymentsSum.filterValues { it > 0.0 }.entries) { (currency, sum) ->
            PaymentsDashboardView(requireContext()).apply {
                amountView.text = getString(R.string.dashboard_payment_amount, sum, currency)
            }
        }

        section(R.id.summarySurveys, FeaturesChecker.isEnabled(Feature.Module.Surveys, user), model.surveys) { survey ->
            EmployeeListItemView(requireContext()).apply {
                nameView.text = survey.name.localized()
                // The lecturer's full name when the survey has a lecturer, otherwise the faculty
                // name.
                typeView.text = survey.lecturer?.fullName ?: survey.facultyName.localized()
                setOnClickListener { OpenSurveysAction(this@DashboardFragment)() }
            }
        }

        section(R.id.summaryProtocols, FeaturesChecker.isEnabled(Feature.Module.Protocols, user), model.lecturerExamReports) { report ->
            EmployeeListItemView(requireContext()).apply {
                // Null when the report has no course unit id or reportUnits lacks it.
                val unit = report.courseUnit?.id?.let { model.reportUnits?.get(it) }
                nameView.text = (report.courseEdition?.course?.name ?: unit?.courseName).localized()
                // The course name comes from the edition, or else from the unit. The second line
                // joins class type name and description with ", " and skips empty parts, so a
                // description of "Exam" alone gives just "Exam".
                typeView.text = listOf(unit?.classtypeId?.let { model.classtypes?.get(it) }?.name.localized(), report.description.localized())
                    .filter { it.isNotEmpty() }.joinToString(", ")
                setOnClickListener { OpenExamReportAction(this@DashboardFragment, report)() }
            }
        }

        section(R.id.summaryNews, FeaturesChecker.isEnabled(Feature.Module.News, user), model.news) { article ->
            ArticleSmallItemView(requireContext()).apply {
                val text = article.title.localized()
                // Titles flagged as HTML are rendered through fromHtml2; others are shown as
                // given.
                title.text = if (article.htmlContent) AppUiUtils.fromHtml2(text) else text
                date.text = article.publicationDate
                photo.isVisible = false
                // The listener gets the whole news list along with the article.
                setOnClickListener(ArticleClickListener(article, model.news, this@DashboardFragment))
            }
        }
    }

    override fun isSearchVisible() = true

    /**
     * The search action opens the search screen, which takes the expanded search field over and
     * leaves when it collapses.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_search)?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Expanding opens the search screen; returning true lets the expansion go ahead.
                AppUiUtils.showFragment(SearchFragment(), parentFragmentManager)
                return true
            }

            // Collapse is always allowed.
            override fun onMenuItemActionCollapse(item: MenuItem) = true
        })
    }

    override fun onActionSelected(position: Int) {
        // position is the one the swipe callback reported for the grades list.
        viewModel.updateModel(block = MoveGradeToSeenUpdate(position))
    }

    /**
     * Fills one summary section with a row per item; a section of a disabled module is hidden.
     */
    private fun <T> section(id: Int, visible: Boolean, items: Collection<T>, row: (T) -> View) {
        mainView.findViewById<SummaryView>(id).apply {
            isVisible = visible
            setEmptyState(items.isNotEmpty())
            // Old rows are removed first, so binding a new model does not pile rows onto the
            // previous ones. An empty collection leaves the section visible, if enabled, with
            // setEmptyState given false.
            contentContainer.removeAllViews()
            items.forEach { contentContainer.addView(row(it)) }
        }
    }
}
