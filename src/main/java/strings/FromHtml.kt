package strings

import android.text.Spanned
import androidx.core.text.HtmlCompat
import localization.localized
import pl.edu.velvaro.mobilny.entities.LangDict

/** The text with its HTML markup rendered. */
fun String?.fromHtml(): Spanned = HtmlCompat.fromHtml(this ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

fun LangDict?.fromHtml(): Spanned = localized().fromHtml()
