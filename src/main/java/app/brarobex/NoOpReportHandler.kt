/*
 * Default statistics handler that ignores the report and never calls back.
 */
package app.brarobex

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution

val NoOpReportHandler: (ExamReport, (List<GradeDistribution>) -> Unit) -> Unit =
  { _, _ -> }
