/*
 * Describes one administrative document: localized name, status and type name, an optional raw
 * type string, published and delivery dates kept as plain strings, the permitted actions, an
 * optional blobboxId and a Timestamped update time.
 */
package app.brimelio.model

import app.contracts.Timestamped
import app.model.academic.LocalizedName
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction

data class AdministrativeDocumentModel(
    var documentId: String,
    var documentName: LocalizedName,

    var status: LocalizedName,

    var type: String?,
    var typeName: LocalizedName,

    var publishedDate: String?,
    var deliveryDate: String?,
    
    var allowedActions: List<AdministrativeDocumentAction>,

    var blobboxId: String?,
    override var lastUpdateTimestampMs: Long
) : Serializable, Timestamped
