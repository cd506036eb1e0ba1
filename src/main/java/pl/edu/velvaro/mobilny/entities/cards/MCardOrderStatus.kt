/*
 * Lists card order states; each constant's JsonProperty sets the string it reads from JSON.
 */
package pl.edu.velvaro.mobilny.entities.cards

import com.fasterxml.jackson.annotation.JsonProperty

enum class MCardOrderStatus {

    @JsonProperty("pending")
    PENDING,

    @JsonProperty("in_progress")
    IN_PROGRESS,

    /**
     * The JSON value ready_to_receive maps to READY.
     */
    @JsonProperty("ready_to_receive")
    READY,

    @JsonProperty("error")
    ERROR,

    @JsonProperty("revoked")
    REVOKED,

    @JsonProperty("received")
    RECEIVED

}
