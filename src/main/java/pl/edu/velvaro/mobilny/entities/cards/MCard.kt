/*
 * Holds a card's data as Jackson reads it. Three ApiField wrappers are filled from the snake_case
 * JSON keys, and each public property reads its value through its wrapper as a delegate.
 */
package pl.edu.velvaro.mobilny.entities.cards

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class MCard(
        @JsonProperty("why_cannot_order") private val apiWhyCannotOrder: ApiField<LangDict?> = ApiField.EMPTY,
        @JsonProperty("why_cannot_revoke") private val apiWhyCannotRevoke: ApiField<LangDict?> = ApiField.EMPTY,
        @JsonProperty("orders") private val apiOrders: ApiField<List<MCardOrder?>?> = ApiField.EMPTY
) : Serializable {

    /**
     * A key missing from the JSON leaves its wrapper at ApiField.EMPTY, so this read goes through
     * that default.
     */
    val whyCannotOrder: LangDict? by apiWhyCannotOrder

    val whyCannotRevoke: LangDict? by apiWhyCannotRevoke

    val orders: List<MCardOrder?>? by apiOrders

}
