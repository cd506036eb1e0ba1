/*
 * Holds one administrative document as a serializable record mapped from JSON. Jackson maps
 * snake_case keys such as type_name and delivered_date onto camelCase properties, and only id has
 * no default.
 */
package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

data class AdministrativeDocument(
    var id: String,
    var name: LangDict? = null,
    var status: LangDict? = null,
    var type: String? = null,
    @JsonProperty("type_name") var typeName: LangDict? = null,
    @JsonProperty("id_blobbox") var blobboxId: String? = null,
    @JsonProperty("published_date") var publishedDate: String? = null,
    @JsonProperty("delivered_date") var deliveryDate: String? = null,
    @JsonProperty("actions") var allowedActions: List<AdministrativeDocumentAction>? = null,
) : Serializable {

}
