/*
 * Shows one diploma exam report, with its name, its thesis titles and a passed or failed result,
 * and offers a button that starts signing it. The data comes from ExamReportViewModel and is drawn
 * in bindModel. createMainView must run first, because it sets the lateinit binding and reportId.
 * Pressing the button disables it and launches SignDiplomaExamReportJob in the fragment's
 * lifecycle scope.
 */
package pl.edu.velvaro.mobilny.theses

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.calendar2.CalendarTypeUtils
import app.contracts.Timestamped
import examreports.DiplomaExamReportModel
import databinding.SignDiplomaExamReportBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReportStatus
import kotlinx.coroutines.launch
import texts.toDisplayString
import theses.SignDiplomaExamReportJob

class SignDiplomaExamReportFragment : UsosFragment<ExamReportViewModel, DiplomaExamReportModel>(
    ExamReportViewModel::class
) {
    override val titleResId = R.string.fragment_theses_sign_report_title
    override val navigationItemId = R.id.nav_none

    lateinit var reportId: String
    lateinit var binding: SignDiplomaExamReportBinding

    override fun createMainView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireNotNull throws IllegalArgumentException if the fragment was created without a
        // "report_id" argument.
        reportId = requireNotNull(arguments?.getString("report_id"))
        val root = inflater.inflate(R.layout.sign_diploma_exam_report, container, false)
        // The layout is inflated with attachToRoot false and then added to the container by hand.
        // A null container makes the !! throw.
        container!!.addView(root)
        binding = SignDiplomaExamReportBinding.bind(root)
        return root
    }

    /**
     * True disables the button and makes it grey with black text. False enables it with the
     * theme's featuresColorOk background and white text.
     */
    fun updateSignButton(status: Boolean) {
        binding.signButton.isEnabled = !status
        if(status) {
            binding.signButton.setBackgroundColor(Color.GRAY)
            binding.signButton.setTextColor(Color.BLACK)
        }
        else {
            binding.signButton.setBackgroundColor(
                CalendarTypeUtils.resolveThemeAttr(requireContext(), R.attr.featuresColorOk)
            )
            binding.signButton.setTextColor(Color.WHITE)
        }
    }

    override fun bindModel(model: DiplomaExamReportModel) {
        // With no report, none of the views is filled and no click listener is attached, so the
        // button does nothing.
        if(model.report == null)
            return
        binding.reportName.text = model.report.name.toDisplayString()
        // Each thesis's titles go on a line of their own. A null theses list leaves the text
        // empty.
        binding.thesisTitle.text = TextUtils.join(
            "\n",
            model.report.theses?.map { it.titles.toDisplayString() } ?: emptyList<String>()
        )
        // Only PASSED gives the passed text. Every other status is shown as failed.
        binding.examResult.text = requireContext()
            .getString(
                if(model.report.status == DiplomaExamReportStatus.PASSED)
                    R.string.fragment_theses_exam_result_passed
                else
                    R.string.fragment_theses_exam_result_failed
            )
        // The colour follows the same PASSED check: featuresColorOk for a pass, colorPrimary for
        // anything else.
        binding.examResult.setTextColor(
            CalendarTypeUtils.resolveThemeAttr(
                requireContext(),
                if(model.report.status == DiplomaExamReportStatus.PASSED)
                    R.attr.featuresColorOk
                else
                    R.attr.colorPrimary
            )
        )
        binding.signButton.setOnClickListener {
            // The button stays off while signing; the job turns it back on when it ends.
            updateSignButton(true)
            // The job gets this fragment. Because it runs in lifecycleScope, it is cancelled when
            // the fragment's lifecycle is destroyed.
            lifecycleScope.launch { SignDiplomaExamReportJob(this@SignDiplomaExamReportFragment).run() }
        }
    }

    companion object {
        private const val DEFAULT_REQUEST_CODE = 0
    }
}
