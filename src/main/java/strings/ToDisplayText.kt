/*
 * Gives a possibly null LangDict its display text by delegating to localized().
 */
package strings

import localization.localized
import pl.edu.velvaro.mobilny.entities.LangDict

fun LangDict?.toDisplayText(): String = localized()
