/*
 * Holds a token-based registration round read from JSON, mapped like RegistrationRound but without
 * mode, type, status or overflow fields, and with micro round and break lengths, a prioritized
 * flag and a first round scale. The lengths and the scale arrive as strings and are not parsed
 * here.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty

data class TokenRegistrationRound(
    val id: String? = null,
    val name: LangDict? = null,
    val registration: Registration? = null,
    @JsonProperty("start_date")
    val startDate: String? = null,
    @JsonProperty("end_date")
    val endDate: String? = null,
    @JsonProperty("selection_limit")
    val selectionLimit: String? = null,
    @JsonProperty("is_dedicated")
    val isDedicated: Boolean = false,
    @JsonProperty("is_stock_active")
    val isStockActive: Boolean = false,
    @JsonProperty("is_only_for_allowed")
    val isOnlyForAllowed: Boolean = false,
    @JsonProperty("micro_round_length")
    val microRoundLength: String? = null,
    @JsonProperty("micro_break_length")
    val microBreakLength: String? = null,
    @JsonProperty("is_prioritized")
    val isPrioritized: Boolean = false,
    @JsonProperty("first_round_scale")
    val firstRoundScale: String? = null,
) : Serializable {

    // Rounds are identified by id alone.
    override fun equals(other: Any?) =
        other != null && other is TokenRegistrationRound && id == other.id

    /**
     * Follows the id-only equals: a null id gives 0, and since null equals null, all rounds
     * without an id are equal to each other.
     */
    override fun hashCode() =
        id?.hashCode() ?: 0
}
