/*
 * Receiving outcome: OK keeps its own name in JSON, and ERR reads and writes as Err.
 */
package pl.edu.velvaro.mobilny.entities.admdocuments

import com.fasterxml.jackson.annotation.JsonProperty

enum class ReceivingStatus {
    OK, @JsonProperty("Err") ERR,
}
