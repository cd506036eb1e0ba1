/*
 * Both helpers only delegate to localized(), returning its text for possibly null names.
 */
package strings

import app.model.academic.LocalizedName
import localization.localized
import pl.edu.velvaro.mobilny.entities.LangDict

fun LangDict?.cleanText(): String = localized()

fun cleanText(name: LocalizedName?): String = name.localized()
