/*
 * Shows one course's details: name, faculty, descriptions, coordinators, lecturers, attributes and
 * a timetable of its classes. createMainView inflates the binding and wires the three week-chooser
 * buttons. bindModel fills every section from a CourseModel and ends by drawing the timetable for
 * the current week. populateTimetable rebuilds the timetable rows, and onClick handles taps on the
 * homepage row, calendar buttons and map buttons using data stored earlier in view tags. binding
 * is set in createMainView, and the chooser handlers read the loaded model from
 * viewModel.modelData, so both must be in place before those paths run.
 */
package pl.edu.velvaro.mobilny.course

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.text.HtmlCompat
import app.contracts.Timestamped
import databinding.FragmentCourseBinding
import java.util.Calendar
import app.brarobex.ClickHandler2
import localization.localized as toText
import app.model.ActivityModel
import app.model.CourseModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import app.calendar4.addCalendarEvent
import app.calendar4.formatIsoDate
import app.calendar4.formatTimeRange
import app.calendar4.openMapLocation
import app.calendar4.openWebPage
import app.calendar4.parseMillis
import app.calendar4.setSelectableBackground
import app.calendar4.setToStartOfWeek

/**
 * The fragment itself is the click listener for the homepage row, every calendar button and every
 * location button; onClick tells them apart by view id.
 */
class CourseFragment : UsosFragment<CourseViewModel, CourseModel>(CourseViewModel::class), View.OnClickListener {

    override val titleResId = R.string.fragment_group_course
    override val navigationItemId = R.id.nav_none

    /**
     * Assigned only in createMainView; bindModel, populateTimetable and the chooser handlers all
     * read it, so they depend on that call having happened first.
     */
    lateinit var binding: FragmentCourseBinding

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, arguments: Bundle?): View {
        // Inflates straight into container (attachToParent is true), and the returned root is that
        // same hierarchy.
        binding = FragmentCourseBinding.inflate(inflater, container, true)
        binding.scrollView.isSmoothScrollingEnabled = true

        binding.timetableChooserWeek.setOnClickListener {
            // Reads the timetable from the already-bound model; modelData.value is asserted
            // non-null, so this handler expects a model to be loaded.
            populateTimetable(viewModel.modelData.value!!.timetable, R.id.timetableChooserWeek, Calendar.getInstance())
        }
        // Same timetable as the current-week button; only the calendar passed differs, and
        // populateTimetable uses it just for the week-range label.
        binding.timetableChooserNextWeek.setOnClickListener {
            populateTimetable(
                viewModel.modelData.value!!.timetable,
                R.id.timetableChooserNextWeek,
                Calendar.getInstance().apply { add(Calendar.WEEK_OF_YEAR, 1) }
            )
        }
        // One Calendar per tap serves both as the dialog's initial date (today) and as the date
        // the callback overwrites.
        binding.timetableChooserAnotherWeek.setOnClickListener {
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    // The picked date changes only the selected chooser and the week label; the
                    // timetable list passed in is the unfiltered one from the model.
                    populateTimetable(viewModel.modelData.value!!.timetable, R.id.timetableChooserAnotherWeek, calendar)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        return binding.root
    }

    override fun bindModel(model: CourseModel) {
        val course = model
        // Converts the HTML markup of the course descriptions into displayable text
        val formatDescription: (String) -> CharSequence = { text ->
            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        with(binding) {
            // The homepage row is shown and made clickable only when the URL is non-null; the tag
            // keeps the URL so onClick can open it.
            model@course.homepageUrl?.let { homepageUrl ->
                layoutHomepageContainer.tag = homepageUrl
                layoutHomepageContainer.visibility = VISIBLE
                textViewHomepage.visibility = VISIBLE
                textViewHomepage.text = homepageUrl
                layoutHomepageContainer.setOnClickListener(this@CourseFragment)
                setSelectableBackground(layoutHomepageContainer, requireContext(), true)
            }
            textViewCourseName.setText(model@course.name.toText())
            // A null id shows as an empty string rather than failing.
            textViewCourseId.text = model@course.id ?: ""
            textViewFacultyName.setText(model@course.facultyName.toText())
            facultyNameContainer.setOnClickListener(createClickListener(NavTo(model@course.facultyId, R.id.faculty)))
            setSelectableBackground(facultyNameContainer, requireContext(), true)

            // Falls back to the short description when the full one localizes to an empty string,
            // e.g. description "" and shortDescription "Intro" shows "Intro".
            val descriptionText = model@course.description.toText().takeIf(String::isNotEmpty)
                ?: model@course.shortDescription.toText()
            // Each text section is hidden when its localized text is empty, but its content is
            // still set from the HTML conversion.
            listOf(
                courseDescription to descriptionText,
                bibliography to model@course.bibliography.toText(),
                assessment to model@course.assessmentCriteria.toText(),
                effects to model@course.learningOutcomes.toText(),
                practicalPlacement to model@course.practicalPlacement.toText()
            ).forEach { (view, description) ->
                view.visibility = if (description.isNotEmpty()) VISIBLE else GONE
                view.setContent(formatDescription(description))
            }

            // Runs after the let block above, so an empty but non-null URL, which that block would
            // show, ends up hidden here.
            layoutHomepageContainer.visibility = if (model@course.homepageUrl.isNullOrEmpty()) GONE else VISIBLE

            textViewCoordinator.text = getString(R.string.fragment_course_coordinator, model@course.courseTermName.toText())
            textViewLecturers.text = getString(R.string.fragment_course_lecturers, model@course.courseTermName.toText())
            // Clearing first keeps repeated bindModel calls from stacking duplicate rows.
            layoutCoordinatorsContainer.removeAllViews()
            layoutLecturersContainer.removeAllViews()
            layoutAttributesContainer.removeAllViews()

            // The coordinator heading appears only when there is at least one coordinator; the
            // lecturer heading is handled the same way further down.
            textViewCoordinator.visibility = if (model@course.coordinators.isEmpty()) GONE else VISIBLE
            model@course.coordinators.forEach { user ->
                layoutCoordinatorsContainer.addView(createUserView(user))
            }
            model@course.lecturers.forEach { user ->
                layoutLecturersContainer.addView(createUserView(user))
            }

            textViewLecturers.visibility = if (model@course.lecturers.isEmpty()) GONE else VISIBLE
            // The separator follows the lecturer heading, so both disappear together when there
            // are no lecturers.
            viewSeparator6.visibility = textViewLecturers.visibility

            model@course.attributes.forEach { kv ->
                layoutInflater.inflate(R.layout.fragment_course_attribute, layoutAttributesContainer, false).apply {
                    findViewById<TextView>(R.id.textViewAttributeName).text = kv.name.toText()
                    findViewById<TextView>(R.id.textViewAttributeValue).apply {
                        // Joins the localized values with a blank line between them, e.g. ["A",
                        // "B"] gives "A\n\nB" and a single value gives just that value; values
                        // itself is asserted non-null.
                        text = kv.values!!.fold("") { acc, text ->
                            (acc.takeIf(String::isNotEmpty)?.plus("\n\n") ?: "") + text.toText()
                        }
                    }
                }.also { attributeView ->
                    layoutAttributesContainer.addView(attributeView)
                }
            }

            // Every bind resets the timetable to the current week with the first chooser marked
            // selected.
            populateTimetable(model@course.timetable, R.id.timetableChooserWeek, Calendar.getInstance())
        }
    }

    fun populateTimetable(timetable: List<List<ActivityModel>>, @IdRes selectedChooser: Int, calendar: Calendar) {
        // Skips work when the fragment is not attached, because the body calls requireContext and
        // getString, which need an attached fragment.
        if (isDetached || isRemoving || !isAdded) {
            return
        }

        with(binding) {
            // The whole timetable block is visible only when a TERM_ID argument exists and the
            // timetable module is enabled; the rows below are built either way.
            val isModuleEnabled = FeaturesChecker.isEnabled(Feature.Module.Timetable)
            listOf(
                textViewTimetableText,
                timetableChooser,
                textViewWeekRange,
                textViewNoActivities,
                layoutTimetableContainer
            ).forEach { view ->
                view.visibility = if (arguments?.getString("TERM_ID") != null && isModuleEnabled) VISIBLE else GONE
            }
            layoutTimetableContainer.removeAllViews()

            // Exactly the chooser whose id was passed in is marked selected; the other two are
            // cleared.
            timetableChooserWeek.isSelected = selectedChooser == R.id.timetableChooserWeek
            timetableChooserNextWeek.isSelected = selectedChooser == R.id.timetableChooserNextWeek
            timetableChooserAnotherWeek.isSelected = selectedChooser == R.id.timetableChooserAnotherWeek

            // The outer list is indexed by day, and that index also picks the heading from the
            // days_of_week array; days with no activities get no heading at all.
            timetable.indices.forEach { day ->
                timetable[day]
                    .takeIf(List<*>::isNotEmpty)
                    ?.also { activities ->
                        val dayOfWeekView = (layoutInflater.inflate(
                            R.layout.fragment_course_day_of_week,
                            layoutTimetableContainer,
                            false
                        ) as TextView).apply {
                            text = requireContext().resources.getStringArray(R.array.days_of_week)[day]
                        }
                        layoutTimetableContainer.addView(dayOfWeekView)

                        activities.forEach { activityModel ->
                            val entryView = layoutInflater.inflate(R.layout.fragment_course_activity, layoutTimetableContainer, false)
                            entryView.apply {
                                val textViewActivityTime = findViewById<TextView>(R.id.textViewActivityTime)
                                val textViewRoomNumber = findViewById<TextView>(R.id.textViewRoomNumber)
                                val textViewFaculty = findViewById<TextView>(R.id.textViewFaculty)
                                val imageButtonLocation = findViewById<ImageButton>(R.id.imageButtonLocation)
                                val layoutClassType = findViewById<RelativeLayout>(R.id.layoutClassType)
                                val imageButtonCalendar = findViewById<ImageButton>(R.id.imageButtonCalendar)

                                // Null start or end dates are passed to the formatter as empty
                                // strings.
                                textViewActivityTime.text = formatTimeRange(activityModel.startDate.orEmpty(), activityModel.endDate.orEmpty())

                                findViewById<TextView>(R.id.textViewClassType).text = activityModel.classTypeName.toText()
                                findViewById<TextView>(R.id.textViewGroupNumber).text =
                                    "${requireContext().resources.getString(R.string.fragment_course_group_text)} ${activityModel.groupNumber.orEmpty()}"
                                imageButtonCalendar.setOnClickListener(this@CourseFragment)
                                // The activity is stored in the tag so onClick can build a
                                // calendar event from it.
                                imageButtonCalendar.tag = activityModel
                                layoutClassType.setOnClickListener(ClickHandler2(activityModel, this@CourseFragment, 3))

                                // Location details go into tags under text, latitude and
                                // longitude; a missing location stores empty text and zero
                                // coordinates, which onClick treats as having no map position.
                                with(activityModel.activityLocation) {
                                    if (this != null) {
                                        textViewRoomNumber.text = requireContext().resources.getString(
                                            R.string.fragment_timetable_room_number,
                                            this?.roomNumber.orEmpty()
                                        )
                                        textViewFaculty.text = name.toText()
                                        imageButtonLocation.setTag(R.id.text, name.toText())
                                        // onClick casts these tags back to Float, so the stored
                                        // values must stay Float.
                                        imageButtonLocation.setTag(R.id.latitude, this?.location?.latitude ?: 0.0f)
                                        imageButtonLocation.setTag(R.id.longitude, this?.location?.longitude ?: 0.0f)
                                    } else {
                                        textViewRoomNumber.text = ""
                                        textViewFaculty.text = ""
                                        imageButtonLocation.setTag(R.id.text, "")
                                        imageButtonLocation.setTag(R.id.latitude, 0.0f)
                                        imageButtonLocation.setTag(R.id.longitude, 0.0f)
                                    }
                                }
                                imageButtonLocation.setOnClickListener(this@CourseFragment)

                                // Inside apply, this is the inflated entry view, added after its
                                // day heading.
                                layoutTimetableContainer.addView(this)
                            }
                        }
                    }
            }

            // Headings are added only for days that have activities, so the container is empty
            // exactly when no day has any, and only then is the no-activities text shown.
            textViewNoActivities.visibility = if (layoutTimetableContainer.childCount == 0) VISIBLE else GONE

            with(textViewWeekRange) {
                // Mutates the caller's calendar: it moves to the week start, then adds 6 days, so
                // the label runs from day 1 to day 7 of that week.
                calendar.setToStartOfWeek()
                val firstDay = calendar.time.formatIsoDate()
                calendar.add(Calendar.DATE, 6)
                val lastDay = calendar.time.formatIsoDate()
                text = getString(R.string.fragment_timetable_week_from, firstDay, lastDay)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // A button without an ActivityModel tag does nothing.
            R.id.imageButtonCalendar -> (view.tag as ActivityModel?)?.also { activityModel ->
                var title = ""
                // Title takes the form "course name - class type, group label N", with the course
                // name read from the currently bound model.
                title += "${viewModel.modelData.value!!.name.toText()} - ${activityModel.classTypeName.toText()}"
                title += ", ${requireContext().resources.getString(R.string.fragment_course_group_text)} ${activityModel.groupNumber.orEmpty()}"

                var location = ""
                // Location becomes "place name - room", or stays empty when the activity has no
                // location.
                activityModel.activityLocation?.also { activityLocation ->
                    var location2 = ""
                    location2 += activityLocation.name.toText()
                    location2 += " - "
                    location2 += activityLocation.roomNumber.orEmpty()
                    location = location2
                }

                addCalendarEvent(
                    title,
                    location,
                    parseMillis(activityModel.startDate, 0L),
                    parseMillis(activityModel.endDate, 0L),
                    requireContext()
                )
            }
            R.id.imageButtonLocation -> {
                // These casts depend on populateTimetable having stored Float and String tags on
                // every location button.
                val latitude = view.getTag(R.id.latitude) as Float
                val longitude = view.getTag(R.id.longitude) as Float
                val locationText = view.getTag(R.id.text) as String

                // If either coordinate is zero, no map is opened, so rows without a location do
                // nothing when tapped.
                if (latitude != 0.0f && longitude != 0.0f) {
                    openMapLocation(latitude, longitude, locationText, requireContext())
                }
            }
            // The tag holds the homepage URL set in bindModel; a null tag is ignored.
            R.id.layoutHomepageContainer -> (view.tag as String?)?.let { url ->
                openWebPage(url, requireContext())
            }
        }
    }

    companion object {
        const val NO_ID = 0
    }
}
