/*
 * Opens the participants screen for a clicked meeting date. It copies the date and the meeting
 * from the click bundle into the new fragment's arguments under the participants screen's keys,
 * then shows it through the dates fragment's parentFragmentManager.
 */
package app.employee.meetings

import android.os.Bundle
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

class MeetingDateClickHandler(val receiver: MeetingDatesFragment) :
    Function1<Bundle, Unit> {
    override fun invoke(
        bundle: Bundle
    ): Unit = with(receiver) {
        AppUiUtils.openFragment(
            MeetingParticipantsFragment().apply {
                // Bundle.get returns null for an absent key, and that null is what reaches
                // BundleBuilder.
                arguments = BundleBuilder.build(
                    "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to
                        bundle.get("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE"),
                    "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to
                        bundle.get("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING")
                )
            },
            parentFragmentManager
        )
    }
}
