/*
 * Describes one card order bound by Jackson from snake_case JSON keys; each field is a nullable
 * var that defaults to null, so a missing key leaves null.
 */
package pl.edu.velvaro.mobilny.entities.cards

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class MCardOrder(
        var id: String? = null,
        @JsonProperty("order_date") var orderDate: String? = null,
        var status: MCardOrderStatus? = null,
        @JsonProperty("error_description") var errorDescription: LangDict? = null,
        var token: String? = null,
        @JsonProperty("distribution_pass") var distributionPass: String? = null,
        @JsonProperty("student_number") var studentNumber: String? = null,
        @JsonProperty("expiration_date") var expirationDate: String? = null
) : Serializable
