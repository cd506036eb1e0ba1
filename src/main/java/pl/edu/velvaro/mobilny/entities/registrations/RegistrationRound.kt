package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import json.ApiKeyAnnotation

/**
 * Round as read from the API; every field may be absent, so booleans fall back to false and the
 * rest to null. Two copies with different fields still count as equal when their ids match.
 */
data class RegistrationRound(
    val id: String? = null,
    val name: LangDict? = null,
    val registration: Registration? = null,
    @ApiKeyAnnotation("registration_mode")
    val registrationMode: RegistrationMode? = null,
    @ApiKeyAnnotation("type")
    val entryType: String? = null,
    @ApiKeyAnnotation("start_date")
    val startDate: String? = null,
    @ApiKeyAnnotation("end_date")
    val endDate: String? = null,
    @ApiKeyAnnotation("selection_limit")
    val selectionLimit: String? = null,
    @ApiKeyAnnotation("is_dedicated")
    val isDedicated: Boolean = false,
    @ApiKeyAnnotation("is_overflow_allowed")
    val isOverflowAllowed: Boolean = false,
    @ApiKeyAnnotation("is_stock_active")
    val isStockActive: Boolean = false,
    @ApiKeyAnnotation("is_only_for_allowed")
    val isOnlyForAllowed: Boolean = false,
    @ApiKeyAnnotation("is_processed")
    val isProcessed: Boolean = false,
    @ApiKeyAnnotation("www_instance")
    val wwwInstance: String? = null,
    @ApiKeyAnnotation("status")
    val status: RegistrationRoundStatus? = null,
) : Serializable {

    // Rounds are identified by id alone.
    override fun equals(other: Any?) =
        other != null && other is RegistrationRound && id == other.id

    /**
     * Kept in line with equals: equal ids give equal hashes, and all rounds without an id hash to
     * 0 and are equal to each other.
     */
    override fun hashCode() =
        id?.hashCode() ?: 0
}
