/*
 * Loads one diploma exam report, picked by the "report_id" argument, either freshly through
 * getDiplomaExamReport or from the signable reports map inside the cached dashboard.
 * removeSignableReport writes a copy of that cached dashboard back without this report, so any
 * later read of the dashboard cache no longer finds it.
 */
package pl.edu.velvaro.mobilny.theses

import android.os.Bundle
import app.contracts.Timestamped
import app.prefs.FileCache
import dashboard.DashboardModuleModel
import examreports.DiplomaExamReportModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getDiplomaExamReport

class ExamReportViewModel(arguments: Bundle) : UsosViewModel<DiplomaExamReportModel>(arguments) {
    /**
     * The id is required: the !! throws at construction if the bundle has no "report_id" string.
     */
    val reportId = arguments.getString("report_id")!!

    val cacheable = true

    override suspend fun createModel(): DiplomaExamReportModel {
        return DiplomaExamReportModel(getDiplomaExamReport(reportId))
    }

    /**
     * Returning false means a model that has been loaded is never reported as stale.
     */
    override fun isModelStale(model: DiplomaExamReportModel): Boolean {
        return false
    }

    // Drops the report from the cached dashboard so it is no longer listed as signable
    fun removeSignableReport() {
        val key = DashboardModuleModel.CACHE_KEY
        // If nothing is cached under the dashboard key, the method returns without writing
        // anything.
        val cachedDashboard =
            (FileCache.loadFile(
                key
            ) as DashboardModuleModel?) ?: return
        // The entries are copied into a new mutable map, and only the copy is changed. Removing an
        // id that is not present leaves the copy equal to the original, but the dashboard is still
        // saved again.
        val newReports = cachedDashboard.signableDiplomaExamReports.toMutableMap()
        newReports.remove(reportId)
        // Every other field is passed on in constructor order, so only the signable reports
        // change. The original lastUpdateTimestampMs is kept.
        FileCache.saveFile(
            key,
            DashboardModuleModel(
                cachedDashboard.user, cachedDashboard.timetable,
                cachedDashboard.paymentsSum, cachedDashboard.surveys,
                cachedDashboard.news, cachedDashboard.latestGrades,
                cachedDashboard.seenGrades, cachedDashboard.lecturerExamReports,
                cachedDashboard.classtypes, cachedDashboard.reportUnits,
                newReports, cachedDashboard.lastUpdateTimestampMs
            )
        )
    }

    override fun loadCachedModel(): DiplomaExamReportModel? {
        val dashboard = FileCache.loadFile(
            DashboardModuleModel.CACHE_KEY
        ) as DashboardModuleModel? ?: return null
        // Returns null when there is no cached dashboard, when its map is null, or when the map
        // has no entry for this id.
        return DiplomaExamReportModel(dashboard.signableDiplomaExamReports?.get(reportId) ?: return null)
    }

    override val isPersistent get() = cacheable
}
