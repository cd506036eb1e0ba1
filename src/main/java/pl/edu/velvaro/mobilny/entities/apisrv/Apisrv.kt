package pl.edu.velvaro.mobilny.entities.apisrv

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field defaults to null, so a response that omits a key still builds an instance;
 * JsonProperty maps the JSON key when it differs from the property name, and version is
 * matched by name.
 */
data class Apisrv(
    @JsonProperty("base_url") var baseUrl: String? = null,
    var version: String? = null,
    @JsonProperty("machine_version") var machineVersion: String? = null,
    @JsonProperty("usos_schema_version") var schemaVersion: String? = null,
    @JsonProperty("institution_name") var institutionName: LangDict? = null,
    @JsonProperty("institution") var institution: Unit? = null,
    @JsonProperty("contact_emails") var contactEmails: List<String>? = null,
    @JsonProperty("schac_id") var schacId: String? = null,
    @JsonProperty("mcards_support") var mcardsSupport: Boolean? = null
) : Serializable
