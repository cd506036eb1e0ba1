package app.meetings

import android.os.Bundle

import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

internal class MeetingItemClickReference(
    private val meetingsFragment: MeetingsFragment
) : (Bundle) -> Unit {
    /**
     * Copies the meeting id from the clicked item's bundle and the course from the shown model to
     * the keys the dates fragment reads; a missing meeting id is passed on as null.
     */
    override fun invoke(item: Bundle) {
        val meetingDatesFragment = MeetingDatesFragment()
        meetingDatesFragment.arguments = BundleBuilder.build(
            "MEETING_DATES_FRAGMENT_MEETING_ID" to item.getString("MEETINGS_FRAGMENT_MEETING_ID"),
            "MEETING_COURSE" to meetingsFragment.viewModel.modelData.value?.course
        )

        AppUiUtils.showFragment(meetingDatesFragment, meetingsFragment.parentFragmentManager, false)
    }
}
