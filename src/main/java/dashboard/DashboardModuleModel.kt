/*
 * Holds one serializable snapshot of everything the dashboard displays, with a mutable last-update
 * time exposed through the Timestamped contract.
 */
package dashboard

import app.contracts.Timestamped

import app.model.academic.UserModel

import app.survey2.SurveyModel

import java.io.Serializable

import news.article.ArticleModel

import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport

import timetable2.ActivityModel

/**
 * latestGrades may be null, while seenGrades is always present; set membership depends on
 * LatestGrade's value-based equals and hashCode.
 */
data class DashboardModuleModel(
    val user: UserModel,
    val timetable: List<ActivityModel>,
    val paymentsSum: Map<String, Double>,
    val surveys: List<SurveyModel>,
    val news: List<ArticleModel>,
    val latestGrades: MutableList<LatestGrade>?,
    val seenGrades: HashSet<LatestGrade>,
    val lecturerExamReports: List<ExamReport>,
    val classtypes: Map<String, Classtype>?,
    val reportUnits: Map<String, CourseUnit>?,
    val signableDiplomaExamReports: Map<String, DiplomaExamReport>,
    override var lastUpdateTimestampMs: Long
) : Serializable, Timestamped {
    companion object {
        /**
         * The !! relies on reflection giving a name, which a named top-level class always has.
         */
        val className: String = DashboardModuleModel::class.qualifiedName!!

        /**
         * The cache key is the qualified class name, so moving or renaming the class changes the
         * key.
         */
        val CACHE_KEY = className
    }
}
