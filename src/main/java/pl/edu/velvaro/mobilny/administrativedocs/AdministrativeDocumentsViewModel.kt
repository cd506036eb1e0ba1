/*
 * Builds the administrative documents screen model by fetching the user's documents from the API
 * and copying each one into an AdministrativeDocumentModel. Nullable localized fields become
 * LocalizedName values whose Polish and English parts may be null. A missing allowedActions list
 * becomes empty. Each document is stamped with the Clock time at which it was mapped.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import app.brimelio.model.AdministrativeDocumentModel
import app.brimelio.model.AdministrativeDocumentsModel
import app.model.academic.LocalizedName
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocuments
import time.Clock

class AdministrativeDocumentsViewModel(arguments: Bundle) :
        UsosViewModel<AdministrativeDocumentsModel>(arguments) {
    override val isPersistent = true

    /**
     * The timestamp comes from Clock.now() inside the map, so each document receives its own
     * reading taken as the list is built. The id, type, dates and blobboxId are passed through
     * unchanged.
     */
    override suspend fun createModel() =
            AdministrativeDocumentsModel(
                    getAdministrativeDocuments().map { document ->
                        AdministrativeDocumentModel(
                                document.id,
                                LocalizedName(
                                        document.name?.pl,
                                        document.name?.en,
                                ),
                                LocalizedName(
                                        document.status?.pl,
                                        document.status?.en,
                                ),
                                document.type,
                                LocalizedName(
                                        document.typeName?.pl,
                                        document.typeName?.en,
                                ),
                                document.publishedDate,
                                document.deliveryDate,
                                document.allowedActions ?: emptyList(),
                                document.blobboxId,
                                Clock.now(),
                        )
                    }
            )
}
