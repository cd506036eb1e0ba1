/*
 * Builds click listeners that confirm an attendance list mode, dial a building phone number, open
 * a survey, and show a registration status message. The phone and survey listeners check their
 * input when clicked and do nothing if it is empty. The registration listener needs a current
 * user.
 */
package app.attendance

import android.view.View
import androidx.core.os.bundleOf
import app.registrations.CourseRegistrationView
import app.survey2.SurveyModel
import app.calendar4.AppUiUtils
import app.calendar4.dialPhone
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

// Reports the mode of the checked radio button, or null when none is checked
fun ListRequest.toClickListener(listener: (AttendanceListMode?) -> Unit) = View.OnClickListener {
    // A null result means no mode button was checked.
    listener(modeButtons.find { it.second.isChecked }?.first)
}

fun getBuildingClickListener(phone: PhoneNumber, fragment: BuildingFragment) = View.OnClickListener {
    // A null or empty number skips dialing; fragment.context is read at click time and may be null
    // if the fragment is detached.
    if (!phone.number.isNullOrEmpty()) phone.number?.let { dialPhone(it, fragment.context) }
}

fun getSurveyClickListener(survey: SurveyModel, activity: androidx.fragment.app.FragmentManager?): View.OnClickListener {
    return View.OnClickListener {
        // A survey with an empty id opens nothing; otherwise the fragment receives the id under
        // "SURVEY_ID".
        if (AppUiUtils.isNotEmpty(survey.id)) {
            val newFragment = SurveyFragment()
            newFragment.arguments = bundleOf("SURVEY_ID" to survey.id)
            AppUiUtils.showFragment(newFragment, activity)
        }
    }
}

fun CourseRegistrationView.getRegistrationClickListener(registrationStatus: UserRegistrationStatus) =
    View.OnClickListener {
        // The !! throws when there is no current user; select picks the status text for that user.
        val text = UserRegistrationStatus.getValue(registrationStatus).select(UserModel.getCurrent()!!)
        AppUiUtils.showSnackbar(binding.root, text, -1)
    }
