/*
 * Holds one grade of a scale: its symbol, localized name, an ordering key read from order_key, and
 * a nullable pass flag.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GradeValue(

		val symbol: String? = null,
		@JsonProperty("order_key")
		val orderKey: String? = null,

		val name: LangDict? = null,
		var passes: Boolean? = null

): Serializable
