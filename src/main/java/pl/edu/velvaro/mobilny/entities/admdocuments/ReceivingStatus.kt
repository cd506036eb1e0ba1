package pl.edu.velvaro.mobilny.entities.admdocuments

import json.ApiKeyAnnotation

enum class ReceivingStatus {
    /**
     * The API sends this value as "Err", so the annotation maps it.
     */
    OK, @ApiKeyAnnotation("Err") ERR,
}
