/*
 * Formats a changelog item as a bullet line followed by a blank line.
 */
package changelog

import logging.StringUtils

object ChangelogItemFormatter : (ChangelogItem) -> String {

    override fun invoke(item: ChangelogItem): String {
        return "● ${StringUtils.localize(item.description)}\n\n"
    }

}
