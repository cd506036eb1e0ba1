/*
 * Draws one day's timetable: activity cards placed by a TimetableEntriesLayout, hour labels and
 * separator lines in two side panels, and an optional current-time line and dot. setTimetable
 * stores the activities, the host fragment, the visibility settings and the calendar.
 * layoutEntries then turns each activity into a filled-in ActivityView and hands the cards to the
 * entries layout for placement. It builds TimetableMetadata from that layout's hour buckets and
 * time span, and uses it to draw lines and labels and to size this view. The rebuild runs from
 * onLayout when the width changes to a nonzero value, or at once from setTimetable if a width is
 * already known, so the two calls may come in either order.
 */
package pl.edu.velvaro.mobilny.timetable.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import app.flow.toMinutes
import android.text.Html as HtmlTextFormatter
import app.metadata.TimetableMetadata
import app.schedule.TimetableView.VisibilitySettings
import logging.StringUtils
import app.calendar2.resolveThemeAttr
import app.ui2.TimetableColorResolver as timetableColorsFunction
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.timetable.TimetableEntryDialogFragment
import timetable.views.ActivityView
import timetable.views.HourLabelView
import timetable2.ActivityModel
import java.util.Calendar

class TimetableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned only in layoutEntries, after the entries layout has computed its buckets and span.
     */
    private lateinit var metadata: TimetableMetadata
    private var fragment: Fragment? = null
    /**
     * Despite its name, holds the last width seen in onLayout; 0 means no usable layout has
     * happened yet.
     */
    private var lastHeight = 0
    private var calendar: Calendar? = null
    private var entries: List<ActivityModel> = emptyList()


    private var visibilitySettings: VisibilitySettings = VisibilitySettings.DEFAULT

    private val hoursPanel: RelativeLayout
    private val separatorsPanel: RelativeLayout
    private val entriesLayout: TimetableEntriesLayout
    private val currentTimeLine: View
    private val currentTimeDot: View

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_timetable2_layout, this)
        hoursPanel = findViewById(R.id.hoursPanel)
        separatorsPanel = findViewById(R.id.separatorsPanel)
        entriesLayout = findViewById(R.id.entriesLayout)
        currentTimeLine = findViewById(R.id.currentTimeLine)
        currentTimeDot = findViewById(R.id.currentTimeDot)

        // The style indices follow R.styleable.TimetableLayout; each getInt and getDimension falls
        // back to the given default when the attribute is not set in XML.
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.TimetableLayout, 0, 0)
            .run {
                with(entriesLayout) {
                    intervalsCount = getInt(3, 4)
                    intervalHeight = getDimension(2, context.resources.getDimension(R.dimen.dp24))
                    hoursBefore = getInt(1, 1)
                    hoursAfter = getInt(0, 1)

                    // -1 is the "not set" marker: takeIf turns it into null, and also assigns that
                    // null, so an unset attribute clears the bound rather than leaving an earlier
                    // value.
                    getInt(5, -1)
                        .takeIf { it != -1 }
                        .also { minEndHour = it }

                    getInt(4, -1)
                        .takeIf { it != -1 }
                        .also { maxStartHour = it }
                }
                // Releases the TypedArray; no attribute may be read after this call.
                recycle()
            }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = right - left
        // Rebuilds only on a width change, so the requestLayout at the end of layoutEntries
        // triggers onLayout again without starting an endless rebuild.
        if (lastHeight != width) {
            lastHeight = width
            if (width != 0) {
                layoutEntries()
            }
        }
    }

    /**
     * Rebuilds every card and every panel from scratch on each call, discarding the previous
     * views.
     */
    private fun layoutEntries() {
        val events =
            entries
                .map {
                    val tte = ActivityView(context)
                    val vis = visibilitySettings
                    // Times that are null or fail to parse become an empty string, giving e.g.
                    // "-10:15" when only the end is known.
                    val startDateTimeString =
                        it.startTime?.parseCalendarDefault()?.let { parsed -> parsed.time.formatDateWithPattern("HH:mm") } ?: ""
                    val endDateTimeString =
                        it.endTime?.parseCalendarDefault()?.let { parsed -> parsed.time.formatDateWithPattern("HH:mm") } ?: ""
                    // Meetings list their related users; all other activity types list their
                    // lecturers.
                    val people =
                        if (it.activityType == ActivityType.MEETING)
                            it.relatedUsers
                        else it.lecturers

                    with(tte.binding) {
                        textViewTime.text = "$startDateTimeString-$endDateTimeString"
                        root.background =
                            tte.context.getDrawable(R.drawable.bordered_background)?.apply {
                                val color = timetableColorsFunction(it.classTypeId, tte.context).toInt()
                                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                            }

                        textViewType.text =
                            when (it.activityType) {
                                ActivityType.EXAM -> tte.context.getString(R.string.fragment_timetable_element_exam_type)
                                ActivityType.MEETING -> tte.context.getString(R.string.fragment_timetable_element_meeting_type)
                                else -> it.classTypeId
                            }
                        // Meetings use their own name; other activities fall back to the course
                        // name, which may be absent.
                        val subjectName =
                            if (it.activityType == ActivityType.MEETING) StringUtils.displayText(it.name)
                            else StringUtils.optionalDisplayText(it.course?.name)
                        textViewName.text = subjectName
                        textViewAddress.text = it.postalAddress
                        textViewLocation.text =
                            TextUtils.join(
                                ", ",
                                listOfNotNull(
                                    it.activityLocation?.roomNumber?.let {
                                        tte.context.getString(
                                            R.string.fragment_timetable_element_room,
                                            it
                                        )
                                    },
                                    it.buildingName?.let {
                                        tte.context.getString(
                                            R.string.fragment_timetable_element_building,
                                            it
                                        )
                                    }
                                )
                            )

                        // Hiding the location hides the address, location and its icon, and moves
                        // the guideline to 100% so the text takes the full width.
                        if (!vis.showLocation) {
                            listOf(textViewAddress, textViewLocation, locationIcon).forEach { v -> v.visibility = View.GONE }
                            guideline.setGuidelinePercent(1.0f)
                        }

                        if (vis.showLecturers) {
                            textViewLecturers.text =
                                HtmlTextFormatter.fromHtml(
                                    TextUtils.join(
                                        "<br>",
                                        people.take(3).map {
                                            // Titles are added only when non-empty, each joined
                                            // with one space, and the full name is wrapped in bold
                                            // tags for Html.fromHtml.
                                            val prefix = it.titles?.titlesBeforeName?.takeIf(String::isNotEmpty)
                                                ?.let { "$it " } ?: ""
                                            val suffix = it.titles?.titlesAfterName?.takeIf(String::isNotEmpty)
                                                ?.let { " $it" } ?: ""

                                            "$prefix<b>${it.fullName ?: ""}</b>$suffix"
                                        } + if (people.size > 3) "..." else ""
                                    )
                                )
                            textViewLecturers.visibility = View.VISIBLE
                        } else {
                            textViewLecturers.visibility = View.GONE
                        }

                        if (vis.showCourseCode) {
                            textViewCourseCode.text = it.course?.id
                            textViewCourseCode.visibility = View.VISIBLE
                        } else {
                            textViewCourseCode.visibility = View.GONE
                        }
                    }

                    // Minutes of the day position the card vertically; a missing time falls back
                    // to 0, the top of the day.
                    tte.startDate = it.startTime?.toMinutes() ?: 0
                    tte.endDate = it.endTime?.toMinutes() ?: 0

                    tte.contentDescription =
                        tte.context.getString(
                            R.string.fragment_timetable_element_accessibility,
                            startDateTimeString,
                            endDateTimeString,
                            StringUtils.displayText(it.classTypeName),
                            StringUtils.optionalDisplayText(it.course?.name)
                        )

                    tte.setOnEntryClickListener {
                        // Any exception while showing the dialog is swallowed. No dialog opens
                        // when setTimetable has not supplied a fragment. The location flag is read
                        // from the field at click time, not from the settings captured when the
                        // card was built.
                        runCatching {
                            fragment?.let { host ->
                                val manager = host.parentFragmentManager
                                TimetableEntryDialogFragment(
                                    it,
                                    !visibilitySettings.showLocation,
                                    calendar
                                )
                                    .show(manager, "timetableEntry")
                            }
                        }
                    }

                    tte
                }

        entriesLayout.layoutEntriesFor(events)
        // Both values must be set by layoutEntriesFor; the !! makes this throw if either is still
        // null.
        metadata = TimetableMetadata(entriesLayout.hourBuckets!!, entriesLayout.timeSpan!!)

        // Clears both panels so repeated rebuilds do not stack duplicate lines and labels.
        listOf(separatorsPanel, hoursPanel).forEach { it.removeAllViews() }

        // distinct keeps a mid line shared by two sections from being drawn twice.
        metadata.sections.flatMap { it.midLines }.distinct().forEach {
            addLine(separatorsPanel, it.toInt(), R.attr.timetableMidLinesColor)
        }

        // Each section's bottom edge gets an hour line in both panels, so the lines continue
        // across the label column.
        metadata.sections.map { it.bottom }.forEach { position ->
            listOf(separatorsPanel, hoursPanel).forEach {
                addLine(it, position.toInt(), R.attr.timetableHourLinesColor)
            }
        }

        metadata.sections.forEach { section ->
            val hourLabel = HourLabelView(context)
            // Formats minutes of the day as "H:mm"
            hourLabel.setHours(section.hourGroup.minutes.map { minutes ->
                val minute = minutes % 60
                "${minutes / 60 * 60 / 60}:${if (minute < 10) "0$minute" else minute.toString()}"
            })
            hoursPanel.addView(hourLabel)
            // Each label's frame covers its section's vertical range across the full panel width.
            hourLabel.setFrame(Rect(0, section.top.toInt(), hoursPanel.width, section.bottom.toInt()))
        }

        val rootParams = layoutParams
            ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This view becomes exactly as tall as the lowest section; with no sections the height is
        // 0.
        rootParams.height = metadata.sections.map { it.bottom }.maxOrNull()?.toInt() ?: 0
        layoutParams = rootParams

        if (visibilitySettings.showCurrentTimeLine) {
            val lineParams = currentTimeLine.layoutParams as ViewGroup.MarginLayoutParams
            lineParams.setMargins(0, metadata.currentTimePosition().toInt(), 0, 0)
            currentTimeLine.layoutParams = lineParams

            // hoursPanel also holds the plain line views, so filtering leaves only the labels, in
            // the order their sections were added. This lets index i pair with sections[i].
            val hourLabels = hoursPanel.children
                .filter { it is HourLabelView }
                .map { it as HourLabelView }
                .toList()
            // Highlights the hour section that contains the current time
            for (index in 0 until metadata.sections.size) {
                val hourLabel = hourLabels[index]
                val section = metadata.sections[index]
                // A section counts as current when the marker position lies in the range from its
                // top (inclusive) to its bottom (exclusive), so at most one label is highlighted.
                hourLabel.setCurrentHour(visibilitySettings.showCurrentTimeLine &&
                        section.top <= metadata.currentTimePosition() &&
                        metadata.currentTimePosition() < section.bottom)
            }
            listOf(currentTimeLine, currentTimeDot).forEach { it.visibility = View.VISIBLE }
        } else {
            listOf(currentTimeLine, currentTimeDot).forEach { it.visibility = View.GONE }
        }
        invalidate()
        // Needed because the height and the child margins changed after the parent had already
        // measured this view.
        requestLayout()
    }

    /**
     * Adds a horizontal rule of height R.dimen.dp1 at the given offset from the top of the layout,
     * colored from the theme attribute.
     */
    private fun addLine(layout: ViewGroup, topMargin: Int, colorAttr: Int) =
        with(View(context)) {
            setBackgroundColor(context.resolveThemeAttr(colorAttr))
            // Added before the layout params are touched, so the parent has created them. Writing
            // them back afterwards applies the new height and margin.
            layout.addView(this)
            with(layoutParams as ViewGroup.MarginLayoutParams) {
                height = context.resources.getDimension(R.dimen.dp1).toInt()
                setMargins(0, topMargin, 0, 0)
                layoutParams = this
            }
        }

    fun setTimetable(
        elements: List<ActivityModel>,
        fragment: Fragment,
        visibilitySettings: VisibilitySettings,
        calendar: Calendar?
    ) {
        entries = elements
        this.fragment = fragment
        this.visibilitySettings = visibilitySettings
        this.calendar = calendar
        // Before the first nonzero width, the work is deferred to onLayout, which reads the fields
        // set above.
        if (lastHeight != 0) {
            layoutEntries()
        }
    }

    fun setMaxStartHour(value: Int?) {
        // Takes effect only on the next rebuild; nothing is re-laid out here.
        entriesLayout.maxStartHour = value
    }

    fun setMinEndHour(value: Int?) {
        // Like setMaxStartHour, this waits for the next layoutEntries call.
        entriesLayout.minEndHour = value
    }
}

/**
 * Lets a time string be parsed with call syntax, passing it to the top-level parseCalendarDefault.
 */
private fun String.parseCalendarDefault() = parseCalendarDefault(this)

/** The views of an [ActivityView] that a timetable page fills in. */
private class ActivityViewFields(view: ActivityView) {
    // All lookups search below the card's first child.
    val root: View = view.getChildAt(0)
    val textViewTime: TextView = root.findViewById(R.id.textViewTime)
    val textViewType: TextView = root.findViewById(R.id.textViewClasstype)
    val textViewName: TextView = root.findViewById(R.id.textViewCourseName)
    val textViewAddress: TextView = root.findViewById(R.id.textViewAddress)
    val textViewLocation: TextView = root.findViewById(R.id.textViewRoomNumber)
    val locationIcon: View = root.findViewById(R.id.locationIcon)
    val guideline: Guideline = root.findViewById(R.id.guideline)
    val textViewLecturers: TextView = root.findViewById(R.id.textViewLecturers)
    val textViewCourseCode: TextView = root.findViewById(R.id.textViewCourseCode)
}

/**
 * Each access builds a new ActivityViewFields and repeats every findViewById lookup, so
 * layoutEntries reads it once per card inside a single with block.
 */
private val ActivityView.binding get() = ActivityViewFields(this)
