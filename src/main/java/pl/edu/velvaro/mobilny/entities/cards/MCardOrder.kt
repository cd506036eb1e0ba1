package pl.edu.velvaro.mobilny.entities.cards

import pl.edu.velvaro.mobilny.entities.LangDict
import json.ApiKeyAnnotation
import java.io.Serializable

/**
 * All fields are nullable with null defaults, so a partial API response still builds an order.
 */
data class MCardOrder(
        var id: String? = null,
        @ApiKeyAnnotation("order_date") var orderDate: String? = null,
        var status: MCardOrderStatus? = null,
        @ApiKeyAnnotation("error_description") var errorDescription: LangDict? = null,
        var token: String? = null,
        @ApiKeyAnnotation("distribution_pass") var distributionPass: String? = null,
        @ApiKeyAnnotation("student_number") var studentNumber: String? = null,
        @ApiKeyAnnotation("expiration_date") var expirationDate: String? = null
) : Serializable
