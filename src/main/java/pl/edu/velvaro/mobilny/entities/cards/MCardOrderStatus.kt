package pl.edu.velvaro.mobilny.entities.cards

import json.ApiKeyAnnotation

/**
 * Server strings map through the annotations; READY comes from "ready_to_receive", not from its
 * own name.
 */
enum class MCardOrderStatus {

    @ApiKeyAnnotation("pending")
    PENDING,

    @ApiKeyAnnotation("in_progress")
    IN_PROGRESS,

    @ApiKeyAnnotation("ready_to_receive")
    READY,

    @ApiKeyAnnotation("error")
    ERROR,

    @ApiKeyAnnotation("revoked")
    REVOKED,

    @ApiKeyAnnotation("received")
    RECEIVED

}
