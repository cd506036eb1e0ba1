/*
 * Builds the dashboard by starting one background load per dashboard module that FeaturesChecker
 * enables for the current user, then awaiting every result and mapping it into a single
 * DashboardModuleModel. Loads for disabled modules are replaced by empty or absent results, so the
 * rest of createModel runs unchanged. The built model is cached under the model class name. A
 * REFRESH_DASHBOARD flag in FileCache forces a rebuild through isModelStale, and onModelLoaded
 * clears that flag once a model has loaded.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import app.calendar4.formatIsoDate
import app.model.academic.LocalizedName
import app.model.academic.UserModel
import app.prefs.FileCache
import app.survey2.SurveyModel
import dashboard.DashboardModuleModel
import dashboard.LatestGrade
import dashboard.NewsComparator
import deferred.orEmptyList
import news.article.ArticleModel
import news.loadWordpressNews
import news.searchNews as loadNews
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.news.News
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.payments.PaymentState
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getGraderExams
import pl.edu.velvaro.mobilny.usosapi.getLatestGrade
import pl.edu.velvaro.mobilny.usosapi.getProgrammesInfo
import pl.edu.velvaro.mobilny.usosapi.getSignableDiplomaExamReports
import pl.edu.velvaro.mobilny.usosapi.getSurveysToFill
import pl.edu.velvaro.mobilny.usosapi.getUserPayments
import pl.edu.velvaro.mobilny.usosapi.getUserProgrammes
import programmes.facultyIds
import programmes.ids
import time.Clock
import timetable3.WeeklyTimetableLoader
import java.util.Calendar
import kotlinx.coroutines.CompletableDeferred

/**
 * The view model for the dashboard screen, with the model built by createModel and cached by the
 * UsosViewModel base.
 */
class DashboardViewModel(arguments: Bundle) :
    UsosViewModel<DashboardModuleModel>(arguments) {

    override val cacheKey = DashboardModuleModel.className
    override val isPersistent = true

    /**
     * Every async job is started before the first await, so the loads run at the same time. The
     * awaits further down only collect results that are already in progress.
     */
    override suspend fun createModel(): DashboardModuleModel {
        // Fetch user data
        val user = UserModel.factory.getCurrent() ?: UserModel.factory.create(getBasicUserData()).also {
            UserModel.currentUser = it
            FileCache.saveFile(UserModel.qualifiedName, it)
        }

        val signableDiplomaExamReports = (
            if (FeaturesChecker.isEnabled(Feature.Module.Theses, user))
                async { getSignableDiplomaExamReports() }
            else
                null
        ).orEmptyList()

        // Captured once, when createModel runs, and handed to the timetable loader together with
        // 7.
        val calendar = Calendar.getInstance()
        val weeklyTimetable = (
            if (FeaturesChecker.isEnabled(Feature.Module.Timetable, user))
                async { WeeklyTimetableLoader(7, calendar).load(this).timetable }
            else
                null
        ).orEmptyList()

        val payments = (
            if (FeaturesChecker.isEnabled(Feature.Module.Payments, user))
                async { getUserPayments() }
            else
                null
        ).orEmptyList()

        // Left nullable, not wrapped with orEmptyList, because it is awaited both inside the news
        // job and again when results are collected. Null means the News module is off, and orEmpty
        // then yields no programmes.
        val activeProgrammes =
            if (FeaturesChecker.isEnabled(Feature.Module.News, user))
                async { getProgrammesInfo(getUserProgrammes().ids) }
            else
                null

        // When News is disabled, an already completed deferred holding an empty News stands in, so
        // the later await still works.
        val articles = (
            if (FeaturesChecker.isEnabled(Feature.Module.News, user))
                async {
                    // Awaiting here makes the news query wait until the programmes are loaded. The
                    // second await of the same deferred later returns the same result.
                    val programmes = activeProgrammes?.await().orEmpty()
                    // A union removes duplicates. For example, programme faculty 10 plus
                    // employment faculty 10 gives a single 10, which is queried as "<10" and
                    // "=10".
                    val faculties = programmes.facultyIds
                        .union(user.rawUser.employmentPositions?.mapNotNull { it.faculty?.id }.orEmpty())
                    // The news window starts 14 days before now and is sent as an ISO date.
                    val fromDate = Calendar.getInstance().apply {
                        add(Calendar.DATE, -14)
                    }
                    // Every faculty id is queried with both the "<" and the "=" prefix
                    loadNews(
                        faculties.map { "<" + it }
                            .union(faculties.map { "=" + it }),
                        fromDate.time.formatIsoDate()
                    )
                }
            else
                null
        ) ?: CompletableDeferred(News())

        val wordpressArticles = (
            if (FeaturesChecker.isEnabled(Feature.Module.News, user))
                async {
                    // Any failure of the WordPress load is turned into an empty list, so the
                    // dashboard is still built without those articles.
                    try {
                        loadWordpressNews(14)
                    } catch (e: Throwable) {
                        emptyList<ArticleModel>()
                    }
                }
            else
                null
        ).orEmptyList()

        val surveysToFill = (
            if (FeaturesChecker.isEnabled(Feature.Module.Surveys, user))
                async { getSurveysToFill() }
            else
                null
        ).orEmptyList()

        val latestGrade = (
            if (FeaturesChecker.isEnabled(Feature.Module.Grades, user))
                async { getLatestGrade() }
            else
                null
        ).orEmptyList()

        // Nullable for the same reason as activeProgrammes, and read with orEmpty when results are
        // collected.
        val classtypes =
            if (FeaturesChecker.isEnabled(Feature.Module.Protocols, user))
                async { getClasstypesIndex() }
            else
                null

        val reports = (
            if (FeaturesChecker.isEnabled(Feature.Module.Protocols, user))
                async {
                    try {
                        // Requests only the listed fields of each exam report. If the call fails,
                        // the result is an empty list instead of a failed dashboard.
                        getGraderExams(
                            listOf(
                                "id",
                                "description",
                                "sessions",
                                "course_unit[id]",
                                "course_edition[term|course[id|name]]"
                            ),
                            true
                        )
                    } catch (e: Throwable) {
                        emptyList<ExamReport>()
                    }
                }
            else
                null
        ).orEmptyList()

        // Started regardless of the Protocols flag. It waits for the reports, then asks for each
        // course unit id once. For example, units A, A and B become [A, B].
        val courseUnits = async {
            getCourseUnit(reports.await().mapNotNull { it.courseUnit?.id }.distinct())
        }

        val surveys = surveysToFill.await()
        val timetable = weeklyTimetable.await()
        val paymentsModels = payments.await()
        val usosNews = articles.await()
        val woNews = wordpressArticles.await()
        val programmes = activeProgrammes?.await().orEmpty()
        val grade = latestGrade.await()
        val exReports = reports.await()
        val classtypez = classtypes?.await().orEmpty()
        val units = courseUnits.await()
        val diplomas = signableDiplomaExamReports.await()

        // Extract data
        val userModel = UserModel.factory.create(user.rawUser)

        // Map surveys
        val surveyModels = surveys.map { SurveyModel.mapper.fromSurvey(it) }.toMutableList()

        // Map news
        val news =
            (woNews + (usosNews.items?.mapNotNull { ArticleModel.fromArticle(it.article, programmes, null, null) }
                ?: emptyList()))
                .sortedWith(NewsComparator())
                .reversed()
                .toMutableList()

        // Grades are null when the module is off. Null grades and grades without a course are
        // dropped, and a missing report id becomes an empty string.
        val latestGrades = grade?.mapNotNull {
            if (it == null) return@mapNotNull null
            val course = it.examReport?.course ?: return@mapNotNull null
            LatestGrade(
                id = it.examReport?.id ?: "",
                valueSymbol = it.valueSymbol,
                courseName = LocalizedName(
                    pl = course.name?.pl,
                    en = course.name?.en
                ),
                dateModified = it.dateModified
            )
        }?.toMutableList()

        // Payments are grouped by currency id, with an empty id when the currency is missing. Each
        // currency sums totalAmount minus saldo over UNPAID entries only. For example, unpaid 100
        // with saldo 40 plus unpaid 50 with saldo 50 gives 60.0. A currency with only paid entries
        // maps to 0.0.
        return DashboardModuleModel(
            user = userModel,
            timetable = timetable,
            paymentsSum = paymentsModels.groupBy { it.currency?.id.orEmpty() }
                .mapValues { entry ->
                    entry.value
                        .filter { it.state == PaymentState.UNPAID }
                        .sumByDouble { if (it.totalAmount != null) it.totalAmount!! - it.saldo!! else 0.0 }
                },
            surveys = surveyModels,
            news = news,
            latestGrades = latestGrades,
            seenGrades = HashSet(),
            lecturerExamReports = exReports,
            classtypes = classtypez,
            reportUnits = units,
            signableDiplomaExamReports = diplomas.filter { it.id != null }.associateBy { it.id!! },
            lastUpdateTimestampMs = Clock.now()
        ).apply {
            // Restores the seen grades stored in the file cache, or keeps the empty set when
            // nothing is cached. Then any latest grade equal to a seen one is removed.
            seenGrades.addAll(FileCache.loadCached(FileCache.CacheKey.DASHBOARD_SEEN_GRADES) as HashSet<LatestGrade>? ?: seenGrades)
            this.latestGrades?.removeAll(seenGrades)
        }
    }

    /**
     * A missing refresh flag counts as false, so only the base rule applies.
     */
    override fun isModelStale(cachedModel: DashboardModuleModel): Boolean {
        val refresh: Boolean = FileCache.loadCached(FileCache.CacheKey.REFRESH_DASHBOARD) as Boolean? ?: false
        return super.isModelStale(cachedModel) || refresh
    }

    /**
     * Resets the refresh flag after a load, so a single request forces only one rebuild.
     */
    override fun onModelLoaded(model: DashboardModuleModel) {
        super.onModelLoaded(model)
        FileCache.saveCached(FileCache.CacheKey.REFRESH_DASHBOARD, false)
    }

}
