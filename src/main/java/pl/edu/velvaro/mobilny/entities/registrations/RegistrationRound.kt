/*
 * Holds one registration round as read from JSON by Jackson, with snake_case keys mapped to
 * properties through @JsonProperty. Every property has a default, so an absent key leaves null or
 * false, and the dates and selection limit stay raw strings that are not parsed here. Equality
 * uses only id, so two rounds with the same id but different fields count as one in sets and maps.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationRound(
    val id: String? = null,
    val name: LangDict? = null,
    val registration: Registration? = null,
    @JsonProperty("registration_mode")
    val registrationMode: RegistrationMode? = null,
    @JsonProperty("type")
    val entryType: String? = null,
    @JsonProperty("start_date")
    val startDate: String? = null,
    @JsonProperty("end_date")
    val endDate: String? = null,
    @JsonProperty("selection_limit")
    val selectionLimit: String? = null,
    @JsonProperty("is_dedicated")
    val isDedicated: Boolean = false,
    @JsonProperty("is_overflow_allowed")
    val isOverflowAllowed: Boolean = false,
    @JsonProperty("is_stock_active")
    val isStockActive: Boolean = false,
    @JsonProperty("is_only_for_allowed")
    val isOnlyForAllowed: Boolean = false,
    @JsonProperty("is_processed")
    val isProcessed: Boolean = false,
    @JsonProperty("www_instance")
    val wwwInstance: String? = null,
    @JsonProperty("status")
    val status: RegistrationRoundStatus? = null,
) : Serializable {

    // Rounds are identified by id alone.
    override fun equals(other: Any?) =
        other != null && other is RegistrationRound && id == other.id

    /**
     * Agrees with equals: equal ids give equal hashes, and a null id hashes to 0, like every other
     * round without an id.
     */
    override fun hashCode() =
        id?.hashCode() ?: 0
}
