package pl.edu.velvaro.mobilny.entities

import java.io.Serializable
import annotations.ApiKeyAnnotation
import annotations.ApiName

/**
 * ApiKeyAnnotation values are the keys Selector sends and checks, so renaming a property needs no
 * request change while the annotation stays.
 */
data class Term(
        var id: String? = null,
        @ApiName("order")
        @ApiKeyAnnotation("order_key")
        var orderKey: Int? = null,

        var name: LangDict? = null,

        @ApiName("date_from")
        @ApiKeyAnnotation("start_date")
        var startDate: String? = null,

        @ApiName("date_to")
        @ApiKeyAnnotation("end_date")
        var endDate: String? = null,

        @ApiKeyAnnotation("finish_date")
        var finishDate: String? = null,

        @ApiKeyAnnotation("is_active")
        var isActive: Boolean? = null
) : Serializable
