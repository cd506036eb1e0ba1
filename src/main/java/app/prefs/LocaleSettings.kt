/*
 * Keeps the global language and derives its code and Locale on each read. It also holds a mutable
 * map of named theme colors.
 */
package app.prefs

import app.model.academic.LangDictModel
import java.util.Locale

object LocaleSettings {
    @JvmField
    var language = LangDictModel.Language.LANG_PL
    val languageCode: String
        @JvmStatic get() =
            when (language) {
                // Only Polish yields "pl"; any other language falls back to "en".
                LangDictModel.Language.LANG_PL -> "pl"
                else -> "en"
            }

    val locale: Locale
        @JvmStatic get() = Locale(languageCode)

    @JvmField
    val themeColors: MutableMap<String, Int> =
            mutableMapOf(
                    "default" to 0xFF273563.toInt()
            )
}
