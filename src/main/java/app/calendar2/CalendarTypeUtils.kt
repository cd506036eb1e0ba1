@file:JvmName("CalendarTypeUtils")

package app.calendar2

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import app.list.items.ContentItem
import app.list.items.GenericListItemSection
import app.usos.model.UsosMailModel
import kotlin.math.hypot
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailGroupSelectFragment
import util.StringUtils

fun getCalendarIcon(type: String?): Int? {
    return when (type) {
        "exam_session" -> R.drawable.ic_exam_calendar_24dp
        "public_holidays" -> R.drawable.ic_flag_calendar_24dp
        "registration" -> R.drawable.ic_register_calendar_24dp
        "easter" -> R.drawable.ic_easter_egg_calendar_24dp
        "rector" -> R.drawable.ic_rector_calendar_24dp
        "christmas" -> R.drawable.ic_christmas_calendar_24dp
        "holidays" -> R.drawable.ic_break_calendar_24dp
        "exam_registration" -> R.drawable.ic_exam_register_calendar_24dp
        "dean" -> R.drawable.ic_rector_calendar_24dp
        "break" -> R.drawable.ic_break_calendar_24dp
        "token_registration" -> R.drawable.ic_register_calendar_24dp
        "academic_year" -> null
        "links_edit" -> R.drawable.ic_attach_calendar_24dp
        "user_event" -> R.drawable.ic_user_calendar_24dp
        else -> R.drawable.ic_help_black_24dp
    }
}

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
            null,
            BundleUtils.buildBundle(
                "UMAIL_ID" to customGroup.id,
                "UMAIL_IS_CUSTOM" to true
            ),
            section
        ))
    }

    // Iterate through terms (~ course groups)
    for (term in model.terms) {
        val termId = Regex("\\.Umail\\(\\)Terms\\(([A-Za-z0-9.-]+)\\)").find(term.id)?.groups?.get(1)?.value
                ?: ""
        val subsectionName = StringUtils.normalizeName(term.name)
        val section = GenericListItemSection(subsectionName)

        // Get the subgroups of the course, then the actual groups from the primary groups
        for (subgroupRef in (model.userCourses[term.id]?.subgroups
                ?: emptyList())) {
            for (group in model.primaryGroups[subgroupRef.id]?.subgroups ?: continue) {
                val code = UsosMailGroupSelectFragment.coursesPattern.find(subgroupRef.id)?.destructured?.toList()?.firstOrNull()
                val composite = TextUtils.join(", ", listOfNotNull(
                    StringUtils.normalizeName(group.name)
                        .replace(", grupa nr ", ", grupa ")
                        .replace(", group no. ", ", group ")
                ))

                items.add(
                    ContentItem(
                        StringUtils.normalizeName(subgroupRef.name),
                        TextUtils.join(", ", listOfNotNull(composite, code)),
                        null,
                        BundleUtils.buildBundle(
                            "UMAIL_ID" to group.id,
                            "UMAIL_ACCESSIBILITY" to composite,
                            "UMAIL_TERM_ID" to termId,
                            "UMAIL_IS_CUSTOM" to false
                        ),
                        section
                    )
                )
            }
        }
    }
    return items
}

fun isRegistrationType(type: String?): Boolean {
    return type in listOf(
        "registration",
        "token_registration",
        "exam_registration",
        "user_event"
    )
}

fun Context.resolveThemeAttr(attrRes: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.data
}

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    return hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
}

fun getCalendarColor(type: String?, context: Context): Int {
    return context.resolveThemeAttr(
        when (type) {
            "exam_registration", "exam_session" -> R.attr.calendar_exam
            "token_registration", "registration" -> R.attr.calendar_register
            "links_edit" -> R.attr.calendar_attach
            "user_event" -> R.attr.calendar_user
            "public_holidays", "easter", "rector",
            "christmas", "holidays", "dean", "break" ->
                R.attr.calendar_holiday
            else -> R.attr.textColorSecondary
        }
    )
}

fun getCalendarTypeName(type: String?, resources: Resources): String {
    return resources.getString(when (type) {
        "exam_session" -> R.string.fragment_calendar_exam_session
        "public_holidays" -> R.string.fragment_calendar_public_holidays
        "registration" -> R.string.fragment_calendar_register
        "easter" -> R.string.fragment_calendar_easter
        "rector" -> R.string.fragment_calendar_rector
        "christmas" -> R.string.fragment_calendar_christmas
        "holidays" -> R.string.fragment_calendar_holidays
        "exam_registration" -> R.string.fragment_calendar_exam_register
        "dean" -> R.string.fragment_calendar_dean
        "break" -> R.string.fragment_calendar_break
        "token_registration" -> R.string.fragment_calendar_token_register
        "academic_year" -> R.string.fragment_calendar_academic_year
        "links_edit" -> R.string.fragment_calendar_links_edit
        "user_event" -> R.string.fragment_calendar_user_event
        else -> R.string.fragment_calendar_unknown
    })
}

/**
 * Linear interpolation between [a] and [b].
 */
fun lerp(a: Float, b: Float, t: Float): Float {
    return a * (1.0f - t) + b * t
}
