package localization

import app.model.academic.LocalizedName
import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * The text in the app's language, falling back to the other one; "" when there is none.
 */
fun LangDict?.localized(): String = StringUtils.localizeDict(this)

fun LocalizedName?.localized(): String = StringUtils.localize(this)
