/*
 * Opens the grade-editing screen for an exam report after settling which session to use. With
 * exactly one session it takes that one; otherwise the user picks one. The work waits until the
 * dashboard fragment is resumed.
 */
package app.swipe

import androidx.lifecycle.lifecycleScope
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment

class OpenExamReportAction(private val fragment: DashboardFragment, private val report: ExamReport) : () -> Unit {
	override fun invoke() {
		fragment.lifecycleScope.launchWhenResumed {
			val sessionsList = report.sessionsList
			val selectedSessionNo = if (sessionsList?.size == 1) {
				sessionsList[0].number.toString()
			} else {
				AppUiUtils.selectOption(fragment.parentFragmentManager,
						fragment.requireContext().getString(R.string.fragment_grades_pick_session),
						(sessionsList?.map {
							// Each label is the trimmed session description, or a numbered
							// fallback string when the description is blank. The values are the
							// session numbers as text.
							StringUtils.trimmed(it.description).takeIf { s -> s.isNotBlank() }
									?: fragment.requireContext().getString(R.string.fragment_grades_session_no, it.number)
						} ?: emptyList()).toTypedArray(),
						(sessionsList?.map { it.number.toString() } ?: emptyList()).toTypedArray())
			}
			// Nothing opens when the report has no id or when selectOption returned no choice.
			if (report.id != null && selectedSessionNo != null) {
				val fragment1 = EditGradesFragment()
				fragment1.arguments = BundleBuilder.build(
						"EXAMREP_ID" to report.id,
						"SESSION_NO" to selectedSessionNo)

				AppUiUtils.showFragment(fragment1, fragment.parentFragmentManager)
			}
		}
	}
}
