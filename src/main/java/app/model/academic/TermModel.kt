/*
 * Serializable term with optional id and name, and an orderKey defaulting to zero.
 */
package app.model.academic

import java.io.Serializable

data class TermModel(val id: String? = null, val name: LangDictModel? = null, val orderKey: Long = 0) : Serializable {

}
