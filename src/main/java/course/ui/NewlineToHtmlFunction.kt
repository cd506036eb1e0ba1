package course.ui

import strings.fromHtml as parseHtml

// Text containing markup is rendered as HTML, with its line breaks kept
object NewlineToHtmlFunction : (String) -> CharSequence {
    override fun invoke(freetext: String): CharSequence {
        // Any "<", at least one character and ">" on one line counts as markup; other text is
        // returned unchanged.
        return if (freetext.contains("<.+>".toRegex()))
            freetext.replace("\n", "<br>").parseHtml()
        else
            freetext
    }
}
