/*
 * Maps calendar event type strings to a drawable icon, a theme color, a localized label and a
 * registration flag, and also provides small geometry helpers. Each type lookup is its own `when`
 * expression. A null or unrecognized type falls through to that lookup's `else` default. The color
 * lookup goes through the `Context.resolveThemeAttr` extension at the bottom, which reads the
 * attribute from the context's current theme.
 */
package app.calendar2

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.hypot
import pl.edu.aps.mobilny.R

object CalendarTypeUtils {
    /**
     * Only "academic_year" maps to null, so callers must handle a missing icon; null or unknown
     * types get the help icon instead.
     */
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
     * Tests membership in a fixed list, so a null type yields false; "user_event" counts here
     * alongside the three registration strings.
     */
    fun isRegistrationType(type: String?): Boolean {
        return type in listOf(
            "registration",
            "token_registration",
            "exam_registration",
            "user_event"
        )
    }

    /**
     * Computes Euclidean distance in double via hypot, then narrows to float; for example, (0,0)
     * to (3,4) gives 5.0.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
    }

    /**
     * Several types share one attribute; "academic_year", null and unknown types fall back to
     * textColorSecondary.
     */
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

    /**
     * Unlike the icon lookup, every type, including "academic_year", yields a string, and unknown
     * types get a generic label.
     */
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
        // t=0 gives a and t=1 gives b, while t outside 0..1 extrapolates; for example, lerp(10,
        // 20, 0.5) is 15 and lerp(10, 20, 2) is 30.
        return a * (1.0f - t) + b * t
    }

    /**
     * Delegates to the extension below so callers can pass the context as an argument.
     */
    fun resolveThemeAttr(context: Context, attrRes: Int): Int = context.resolveThemeAttr(attrRes)
}

fun Context.resolveThemeAttr(attrRes: Int): Int {
    val typedValue = TypedValue()
    // Passing true for resolveRefs follows attribute references through to their final value.
    theme.resolveAttribute(attrRes, typedValue, true)
    // For a plain color attribute, data holds the packed ARGB color.
    return typedValue.data
}

