/*
 * Represents a card read by Jackson, where each JSON key lands in a private ApiField wrapper and a
 * public property reads that wrapper through Kotlin delegation. It also decides whether the card
 * is still valid by comparing date strings.
 */
package pl.edu.velvaro.mobilny.entities.cards

import app.calendar4.formatDateWithPattern

import java.io.Serializable
import java.util.Date

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

data class Card(
    @JsonProperty("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("user")
    private val apiUser: ApiField<User> = ApiField.EMPTY,
    @JsonProperty("contact_chip_uid")
    private val apiContactChipUid: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("contactless_chip_uid")
    private val apiContactlessChipUid: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("barcode_number")
    private val apiBarcodeNumber: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("type")
    private val apiType: ApiField<CardType> = ApiField.EMPTY,
    @JsonProperty("expiration_date")
    private val apiExpirationDate: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("date_of_issue")
    private val apiIssueDate: ApiField<String> = ApiField.EMPTY,
) : Serializable {
    /**
     * Each public property delegates to its ApiField, so its value comes from that wrapper's
     * getValue operator.
     */
    val id: String by apiId
    val user: User by apiUser
    val contactChipUid: String by apiContactChipUid
    val contactlessChipUid: String by apiContactlessChipUid
    val barcodeNumber: String by apiBarcodeNumber
    val type: CardType by apiType
    val expirationDate: String by apiExpirationDate
    val issueDate: String by apiIssueDate

    val isNotExpired: Boolean
        get() {
            // This compares strings, so it orders dates correctly only when expirationDate uses
            // the same yyyy-MM-dd form; for example 2030-01-05 >= 2029-12-31 is true, and an
            // expiry date equal to today still counts as not expired.
            return this.expirationDate >= formatDateWithPattern(Date(), "yyyy-MM-dd")
        }
}
