/*
 * Forwards each checked-state change of a compound button to a callback, passing the id of the
 * custom group it was created with and the new state.
 */
package usergroup.ui

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup

class CustomGroupCheckListener(
    private val onItemCheckedListener: (groupId: String, checked: Boolean) -> Unit,
    private val group: CustomGroup,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        onItemCheckedListener(group.id, isChecked)
    }
}
