/*
 * Holds a user's tests as a two-level map of TestNode values, alongside a map of Term values.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import pl.edu.velvaro.mobilny.entities.Term

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * Jackson skips JSON keys this class does not declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserTests(
    var tests: Map<String?, Map<String?, TestNode?>?>? = null,
    var terms: Map<String?, Term?>? = null
) : Serializable
