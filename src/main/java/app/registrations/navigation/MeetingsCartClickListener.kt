/*
 * Click listener that opens a new MeetingsCartFragment through addFragment on the registrations
 * fragment's parent fragment manager; the clicked view is unused.
 */
package app.registrations.navigation

import android.view.View
import app.calendar4.addFragment
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class MeetingsCartClickListener(
    private val fragment: RegistrationsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        addFragment(MeetingsCartFragment(), fragment.parentFragmentManager)
    }

}
