/*
 * Pairs one LangDict name with a list of LangDict values; either may be null.
 */
package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

data class Attribute(var name: LangDict? = null,
                     var values: List<LangDict>? = null
): Serializable
