/*
 * Turns possibly null LangDict and LocalizedName values into display text through localized().
 */
package texts

import app.model.academic.LocalizedName
import localization.localized
import pl.edu.velvaro.mobilny.entities.LangDict

fun LangDict?.toDisplayString(): String = localized()

fun LocalizedName?.toDisplayString(): String = localized()
