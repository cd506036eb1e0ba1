/*
 * Turns the mail model's custom groups and course groups into flat list entries. Each entry
 * carries a Bundle of UMAIL_* keys that identifies the chosen group. Custom groups come first,
 * under one shared section header. Course groups follow, with one header per term holding each
 * course's groups.
 */
package app.calendar2

import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import app.list.items.ContentItem
import app.list.items.GenericListItemSection
import app.usos.model.UsosMailModel
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailGroupSelectFragment

/**
 * Builds a list of [ContentItem]s with the custom groups and course groups
 * that a user can choose from.
 */
fun buildGroupItems(model: UsosMailModel, context: Context): List<ContentItem> {
    val items = mutableListOf<ContentItem>()
    val subsectionName = context.getString(R.string.fragment_umail_csgroups_separator)
    val section = GenericListItemSection(subsectionName)

    // Iterate through the user's custom groups
    for (customGroup in model.customUserGroups) {
        items.add(ContentItem(
            customGroup.name ?: "",
            "",
            arguments = bundleOf(
                "UMAIL_ID" to customGroup.id,
                "UMAIL_IS_CUSTOM" to true
            ),
            header = section
        ))
    }

    // Iterate through terms (~ course groups)
    for (term in model.terms) {
        // Takes the text captured inside Terms(...) at the end of the term id, e.g.
        // x.Umail()Terms(AB-1) gives AB-1. An id without that shape gives an empty string rather
        // than null.
        val termId = Regex("\\.Umail\\(\\)Terms\\(([A-Za-z0-9.-]+)\\)").find(term.id)?.groups?.get(1)?.value
                ?: ""
        val subsectionName = StringUtils.normalizeName(term.name)
        val section = GenericListItemSection(subsectionName)

        // Get the subgroups of the course, then the actual groups from the primary groups
        for (subgroupRef in (model.userCourses[term.id]?.subgroups
                ?: emptyList())) {
            // A subgroup reference with no entry in primaryGroups contributes no items.
            for (group in model.primaryGroups[subgroupRef.id]?.subgroups ?: continue) {
                // This is the first capture of coursesPattern matched against the subgroup
                // reference id, or null when nothing matches; listOfNotNull below then leaves it
                // out of the subtitle.
                val code = UsosMailGroupSelectFragment.coursesPattern.find(subgroupRef.id)?.destructured?.toList()?.firstOrNull()
                // Only one non-null name goes into the join, so composite is that name with the
                // group-number phrase shortened in Polish or English, e.g. Lab, grupa nr 3 becomes
                // Lab, grupa 3.
                val composite = TextUtils.join(", ", listOfNotNull(
                    StringUtils.normalizeName(group.name)
                        .replace(", grupa nr ", ", grupa ")
                        .replace(", group no. ", ", group ")
                ))

                // The title is the course name, and the subtitle is the group text followed by the
                // course code when one was found, e.g. Lab, group 2, ABC. The term id and the
                // custom flag let later readers of the Bundle tell course groups from custom ones.
                items.add(
                    ContentItem(
                        StringUtils.normalizeName(subgroupRef.name),
                        TextUtils.join(", ", listOfNotNull(composite, code)),
                        arguments = bundleOf(
                            "UMAIL_ID" to group.id,
                            "UMAIL_ACCESSIBILITY" to composite,
                            "UMAIL_TERM_ID" to termId,
                            "UMAIL_IS_CUSTOM" to false
                        ),
                        header = section
                    )
                )
            }
        }
    }
    return items
}
