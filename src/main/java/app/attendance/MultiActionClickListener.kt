/*
 * Routes a click to one of nine actions, chosen by the integer kind given at construction, with
 * target and extra cast to the types that branch expects. The branches save an attendance list,
 * forward a list item click, show a dialog with calendar event details, open a grades, building or
 * unit screen, copy an account number to the clipboard, or open a user's email link. The three
 * constructor arguments must agree with each other: a kind paired with objects of the wrong types
 * fails with a ClassCastException when clicked, not when the listener is built.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import java.util.Calendar
import kotlinx.coroutines.launch
import app.calendar2.BundleBuilder
import app.calendar3.CalendarEntryAdapter
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarWithFormats
import app.calendar4.AppUiUtils
import app.calendar4.openWebPage
import app.calendar3.CalendarDefaults
import strings.toDisplayText
import app.swipe.NewGradesAdapter
import app.list.items.GenericListAdapter
import app.list.items.GenericListItemOnelineContent
import app.buildings.BuildingModel
import app.payments.view.AccountItemView
import app.payments.view.ToPayPaymentView
import app.brimelio.view.RouterClickListener
import dashboard.LatestGrade
import payments.adapters.AccountItem
import payments.adapters.ToPayPayment
import search.UnitSearchResult
import events.ui.AddToCalendarListener
import events.ui.CalendarEventView
import events.ui.ClickHandler
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class MultiActionClickListener(private val target: Any, private val extra: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = target as AttendanceFragment
                val someData = extra as AttendanceListModel
                // The save runs in a coroutine on the fragment's lifecycle scope, so it is
                // cancelled if that lifecycle is destroyed before the save finishes.
                t.lifecycleScope.launch {
                    t.saveAttendanceList(someData.list)
                }
            }
            1 -> {
                val t = target as GenericListAdapter
                val someData = extra as GenericListItemOnelineContent
                t.onItemClick(someData.arguments)
            }
            2 -> {
                val t = target as CalendarEntryAdapter
                val entry = extra as CalendarEntry
                // The entry must carry customEventData; if it is null, the !! throws on click.
                val data = entry.customEventData!!
                val view2 = CalendarEventView(t.context)
                // Only the non-null parts are joined. For example, a city and an address give
                // "city, address", a city alone gives just the city, and no location gives an
                // empty string.
                val location = data.location?.run {
                    listOf(city, address)
                        .filterNotNull()
                        .joinToString(separator = ", ")
                } ?: ""

                data.start?.let { dateText ->
                    val startCal = dateText.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS)
                    val endCal =
                        data.end?.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS)

                    // If start is missing or either date fails to parse, the rest of this block is
                    // skipped. The dialog then opens without dates, title, description or any
                    // button listeners.
                    if (startCal == null) return@let
                    if (endCal == null) return@let

                    // Both the day of year and the year must match; comparing the day of year
                    // alone would treat the same date in two different years as the same day.
                    val sameDay = startCal[Calendar.DAY_OF_YEAR] == endCal[Calendar.DAY_OF_YEAR] &&
                            startCal[Calendar.YEAR] == endCal[Calendar.YEAR]
                    // For example, an event on a single day shows "10:00 - 12:00", while an event
                    // spanning two days also shows the day and month on each side.
                    val dateFormat = if (sameDay) "HH:mm" else "dd.MM HH:mm"

                    view2.dateView.apply {
                        text = listOf(
                            startCal.time.formatDateWithPattern(dateFormat),
                            endCal.time.formatDateWithPattern(dateFormat)
                        ).joinToString(separator = " - ")
                    }

                    view2.titleView.text = data.title.toDisplayText()
                    view2.descriptionView.text = data.content.toDisplayText()

                    view2.calendarButton.setOnClickListener(
                        AddToCalendarListener(
                            data,
                            location,
                            startCal,
                            endCal,
                            view2
                        )
                    )

                    // When both city and address are null or blank, the place section is hidden
                    // and the location button gets no listener.
                    if (data.location?.address.isNullOrBlank() && data.location?.city.isNullOrBlank()) {
                        view2.placeContainer.visibility = View.GONE
                        return@let
                    }

                    view2.apply {
                        cityView.text = data.location?.city
                        // Visibility here tests only for null, so a blank but non-null value keeps
                        // its row visible.
                        cityView.visibility = if (data.location?.city != null) View.VISIBLE else View.GONE
                        addressView.text = data.location?.address
                        addressView.visibility = if (data.location?.address != null) View.VISIBLE else View.GONE
                    }

                    // When both coordinates are present, the location button uses ClickHandler.
                    // Otherwise it falls back to RouterClickListener with the joined location
                    // text.
                    if (data.location?.geoLat != null && data.location?.geoLong != null) {
                        view2.locationButton.setOnClickListener(
                            ClickHandler(
                                data,
                                location,
                                view2
                            )
                        )
                        return@let
                    }

                    view2.locationButton.setOnClickListener(
                        RouterClickListener(
                            location,
                            view2,
                            2
                        )
                    )
                }

                // A new dialog is built and shown on every click, even when the event details
                // above were skipped, and tapping outside it closes it.
                AlertDialog.Builder(t.context)
                    .apply {
                        setView(view2)
                    }
                    .create().apply {
                        setCanceledOnTouchOutside(true)
                        show()
                    }
            }
            3 -> {
                val t = target as LatestGrade
                val dataSource = extra as NewGradesAdapter
                // Opens the grades screen with the grade's id passed under EXAM_ID, using the
                // adapter's fragment manager.
                AppUiUtils.addFragment(
                    GradesFragment().apply {
                        arguments = BundleBuilder.build(
                            "EXAM_ID" to t.id
                        )
                    }, dataSource.fragmentManager
                )
            }
            4 -> {
                val t = target as BuildingModel
                val dataSource = extra as UniversityMapFragment
                // Passes the building id under building_id and uses the map fragment's parent
                // fragment manager rather than its own.
                AppUiUtils.addFragment(
                    BuildingFragment().apply {
                        arguments = BundleBuilder.build(
                            "building_id" to t.id
                        )
                    },
                    dataSource.parentFragmentManager
                )
            }
            5 -> {
                val t = target as AccountItem
                val dataSource = extra as AccountItemView
                // A null account number copies an empty string, and the view's parent must be a
                // View, or the cast throws.
                AppUiUtils.copyToClipboard(
                    t.account.accountNumber.orEmpty(),
                    dataSource.parent as View
                )
            }
            6 -> {
                val t = target as ToPayPayment
                val dataSource = extra as ToPayPaymentView
                // This follows the same rules as the account copy above, but reads the number
                // directly from the payment.
                AppUiUtils.copyToClipboard(
                    t.accountNumber.orEmpty(),
                    dataSource.parent as View
                )
            }
            7 -> {
                val t = target as UnitSearchResult
                val fragmentManager = extra as FragmentManager
                // A null or blank unit id makes this click do nothing.
                if (!t.model.id.isNullOrBlank()) {
                    val fragment = UnitFragment().apply {
                        arguments = BundleBuilder.build("UNIT_ID" to t.model.id)
                    }

                    AppUiUtils.addFragment(
                        fragment,
                        fragmentManager
                    )
                }
            }
            else -> {
                // Any kind other than 0 to 7 lands here, so target must be a User with a non-null
                // emailUrl; otherwise a cast or the !! throws.
                val t = target as User
                val context = extra as UserDisplayFragment
                openWebPage(t.emailUrl!!, context.requireContext())
            }
        }
    }
}
