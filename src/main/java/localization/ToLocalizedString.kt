/*
 * Alias of localized() for a possibly null language dictionary.
 */
package localization

import pl.edu.velvaro.mobilny.entities.LangDict

fun LangDict?.toLocalizedString(): String = localized()
