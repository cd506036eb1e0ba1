package pl.edu.velvaro.mobilny.entities.apisrv

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import json.ApiKeyAnnotation

/**
 * Every field defaults to null, so a response that omits a key still builds an instance;
 * ApiKeyAnnotation maps the JSON key when it differs from the property name, and version is
 * matched by name.
 */
data class Apisrv(
    @ApiKeyAnnotation("base_url") var baseUrl: String? = null,
    var version: String? = null,
    @ApiKeyAnnotation("machine_version") var machineVersion: String? = null,
    @ApiKeyAnnotation("usos_schema_version") var schemaVersion: String? = null,
    @ApiKeyAnnotation("institution_name") var institutionName: LangDict? = null,
    @ApiKeyAnnotation("institution") var institution: Unit? = null,
    @ApiKeyAnnotation("contact_emails") var contactEmails: List<String>? = null,
    @ApiKeyAnnotation("schac_id") var schacId: String? = null,
    @ApiKeyAnnotation("mcards_support") var mcardsSupport: Boolean? = null
) : Serializable
