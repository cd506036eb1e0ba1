/*
 * Signs the fragment's diploma exam report through the API and reacts on the UI. On success it
 * shows a message, reloads the report view model, refreshes the dashboard if it can, and pops the
 * fragment. An authentication failure leads to a login prompt, and other API errors lead to a
 * snackbar. In every case the sign button is afterwards updated through finish.
 */
package theses

import app.calendar4.AppUiUtils

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.dashboard.DashboardViewModel
import pl.edu.velvaro.mobilny.theses.ExamReportViewModel
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.signDiplomaExamReport

import app.contracts.sharedViewModelNoArgs

class SignDiplomaExamReportJob (
        private val fragment: SignDiplomaExamReportFragment
) {
    /**
     * Exceptions other than these two propagate after the finally block has run.
     */
    suspend fun run() {
        try {
            signDiplomaExamReport(fragment.reportId)
            showSignedMessage()
        } catch (e: ApiAuthenticationException) {
            askLogin()
        } catch (e: ApiException) {
            showError(e)
        } finally {
            finish()
        }
    }

    /**
     * Login is started, asking for theses_protocols_write, only if the user confirms.
     */
    private suspend fun askLogin() {
        val w = fragment.parentFragmentManager
        val message = fragment.requireContext().getString(
                R.string.fragment_theses_sign_report_ask_login)
        if (AppUiUtils.confirmWithUser(w, message)) {
            fragmentNeedLogin(fragment.requireContext(),
                    listOf("theses_protocols_write"),
                    R.string.fragment_theses_sign_login_reason,
                    true,
                    false)
        }
    }

    private fun showSignedMessage() = with(fragment) {
        val text = fragment.requireContext().getString(R.string.fragment_theses_sign_success)
        AppUiUtils.makeSnackbar(binding.root, text, 0)
        (viewModel as ExamReportViewModel).invalidateAndLoad()
        // The dashboard refresh is best effort: any failure to obtain or refresh it is swallowed,
        // so the fragment is still popped.
        runCatching {
            val dashboard: DashboardViewModel = fragment.sharedViewModelNoArgs(DashboardViewModel::class)
            dashboard.refresh()
        }
        AppUiUtils.popFragment(this)
    }

    private fun showError(e: ApiException) {
        // A null error or reason falls to the unknown-error text, as does any unlisted reason; for
        // example, "report_signed" selects the already-signed message.
        val text = when (e.error?.reason) {
            "report_not_found" -> R.string.fragment_theses_report_not_found
            "report_signed" -> R.string.fragment_theses_sign_report_signed
            "report_not_signable" -> R.string.fragment_theses_sign_not_signable
            else -> R.string.fragment_theses_unknown_error
        }
        AppUiUtils.showSnackbar(fragment.binding.root, text, -1)
    }

    private fun finish() = with(fragment) {
        updateSignButton(false)
    }
}
