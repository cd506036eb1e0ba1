/*
 * Serializable pair of optional pl and en strings; create copies both from a LangDict, and a null
 * dict yields both null.
 */
package app.model.academic

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

data class LangDictModel(val pl: String? = null, val en: String? = null) : Serializable {
    enum class Language { LANG_PL, LANG_EN }

    companion object LangDictFactory {
        fun create(dict: LangDict?) = LangDictModel(pl = dict?.pl, en = dict?.en)

        fun fromLangDict(dict: LangDict?) = create(dict)
    }
}
