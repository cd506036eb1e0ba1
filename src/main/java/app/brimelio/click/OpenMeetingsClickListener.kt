package app.brimelio.click

import android.view.View
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.employeeregistrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment

class OpenMeetingsClickListener(@JvmField val fragment: RegistrationsFragment) : View.OnClickListener {

	override fun onClick(view: View?) {
		// Opens MeetingsFragment for a result with request code 12, using the fragment's parentFragmentManager
		// value.
		AppUiUtils.showFragment(MeetingsFragment(), fragment.parentFragmentManager, false)
	}

}
