package inputlisteners

import android.view.View
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout

/**
 * Hides the keyboard when a survey answer field loses focus.
 */
class EditFocusListener(private val layout: SurveyStepperLayout) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) AppUiUtils.hideKeyboard(layout)
    }
}
