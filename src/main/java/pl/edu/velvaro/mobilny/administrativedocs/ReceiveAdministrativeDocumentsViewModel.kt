/*
 * Builds the screen model by requesting an access code for the document named in the DOCUMENT_ID
 * argument and keeping the response's email and date.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import app.brimelio.model.ReceiveAdministrativeDocumentModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.requestDocumentAccessCode

class ReceiveAdministrativeDocumentsViewModel(arguments: Bundle): UsosViewModel<ReceiveAdministrativeDocumentModel>(arguments) {
    private val documentId = arguments.getString("DOCUMENT_ID")!!

    override suspend fun createModel(): ReceiveAdministrativeDocumentModel {
        // Each call of createModel sends a new request.
        val requestAccessCodeResponse = requestDocumentAccessCode(documentId)
        return ReceiveAdministrativeDocumentModel(requestAccessCodeResponse.email, requestAccessCodeResponse.date)
    }

    override val isPersistent: Boolean get() = false
}
