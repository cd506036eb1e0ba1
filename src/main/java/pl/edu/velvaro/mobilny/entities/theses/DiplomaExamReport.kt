/*
 * Serializable diploma exam report record with a localized name, status and theses; every field is
 * nullable and defaults to null.
 */
package pl.edu.velvaro.mobilny.entities.theses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

data class DiplomaExamReport(
        var id: String? = null,
        var name: LangDict? = null,
        var status: DiplomaExamReportStatus? = null,
        var theses: List<Thesis>? = null
): Serializable
