package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import json.ApiKeyAnnotation

/**
 * Only id is required; every other field may be absent from the server reply and stays null.
 * Annotated properties map to the differently named snake_case API keys.
 */
data class AdministrativeDocument(
    var id: String,
    var name: LangDict? = null,
    var status: LangDict? = null,
    var type: String? = null,
    @ApiKeyAnnotation("type_name") var typeName: LangDict? = null,
    @ApiKeyAnnotation("id_blobbox") var blobboxId: String? = null,
    @ApiKeyAnnotation("published_date") var publishedDate: String? = null,
    @ApiKeyAnnotation("delivered_date") var deliveryDate: String? = null,
    @ApiKeyAnnotation("actions") var allowedActions: List<AdministrativeDocumentAction>? = null,
) : Serializable {

}
