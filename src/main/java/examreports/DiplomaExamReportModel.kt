/*
 * Holds a nullable diploma exam report and its update time, defaulting to creation time.
 */
package examreports

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import java.util.Date

data class DiplomaExamReportModel(
    val report: DiplomaExamReport?,
    override var lastUpdateTimestampMs: Long = Date().time,
) : Timestamped
