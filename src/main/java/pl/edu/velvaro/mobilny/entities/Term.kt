package pl.edu.velvaro.mobilny.entities

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonAlias

/**
 * JsonProperty values are the keys Selector sends and checks, so renaming a property needs no
 * request change while the annotation stays.
 */
data class Term(
        var id: String? = null,
        @JsonAlias("order")
        @JsonProperty("order_key")
        var orderKey: Int? = null,

        var name: LangDict? = null,

        @JsonAlias("date_from")
        @JsonProperty("start_date")
        var startDate: String? = null,

        @JsonAlias("date_to")
        @JsonProperty("end_date")
        var endDate: String? = null,

        @JsonProperty("finish_date")
        var finishDate: String? = null,

        @JsonProperty("is_active")
        var isActive: Boolean? = null
) : Serializable
