package inputlisteners

import android.widget.RadioButton
import android.widget.RadioGroup
import app.models.ChoiceQuestion

/**
 * Stores the checked answer in the question held in the group's tag; the "no answer" button has
 * no answer key in its tag, so it clears the selection.
 */
class RadioCheckedListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        (group.tag as ChoiceQuestion).selectedAnswer = group.findViewById<RadioButton>(checkedId)?.tag as String?
    }

    companion object {
        val instance = RadioCheckedListener()
    }
}
