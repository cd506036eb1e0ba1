package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import json.ApiKeyAnnotation

/**
 * All fields default to null, so a partial reply still builds.
 */
data class RequestAccessCodeResponse(
    var id: String? = null,
    @ApiKeyAnnotation("email") var email: String? = null,
    var date: String? = null,
) : Serializable
