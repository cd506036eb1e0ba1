/*
 * Sends the entered document code for the fragment's document and reacts to the outcome: on
 * success it refreshes the shared documents list, confirms with a snackbar and leaves the screen;
 * on failure it shows the localized message on the code field.
 */
package brimelio.handlers

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsViewModel
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.edu.velvaro.mobilny.entities.admdocuments.ReceivingStatus
import pl.edu.velvaro.mobilny.usosapi.receiveDocument
import app.calendar4.AppUiUtils
import app.contracts.sharedViewModelNoArgs
import localization.localized

suspend fun ReceiveAdministrativeDocumentFragment.receiveDocumentAction() {
    val id = documentId
    val message = binding.txtAdministrativeDocumentCode.text.toString()
    val result = receiveDocument(id, message)

    if (result.status == ReceivingStatus.OK) {
        // Any failure while refreshing the shared view model is swallowed, so the snackbar and
        // back navigation still happen.
        runCatching {
            sharedViewModelNoArgs(AdministrativeDocumentsViewModel::class).invalidateAndLoad()
        }
        AppUiUtils.showSnackbar(
            binding.root,
            R.string.fragment_administrative_document_receive_received,
            -1
        )
        finishRequested = true
        parentFragmentManager.popBackStack()
    } else {
        // Below three failures the typed code is kept; from the third failure on, the field is
        // also cleared.
        if (result.failureCount < 3) {
            binding.txtAdministrativeDocumentCode.error = result.message.localized()
        } else {
            binding.txtAdministrativeDocumentCode.setText("")
            binding.txtAdministrativeDocumentCode.error = result.message.localized()
        }
    }
}
