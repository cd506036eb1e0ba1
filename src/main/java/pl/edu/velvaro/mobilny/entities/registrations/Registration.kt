/*
 * Holds a registration id with description, message and status texts as nullable LangDict values.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

data class Registration(
    val id: String? = null,
    val description: LangDict? = null,
    val message: LangDict? = null,
    val status: LangDict? = null
) : Serializable
