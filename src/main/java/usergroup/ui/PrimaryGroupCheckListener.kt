/*
 * Reports each checked-state change of a compound button to a callback as the bound primary group
 * model's id and the new state.
 */
package usergroup.ui

import android.widget.CompoundButton

class PrimaryGroupCheckListener(
    private val onItemCheckedListener: (groupId: String, checked: Boolean) -> Unit,
    private val group: PrimaryGroupModel,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        onItemCheckedListener(group.id, isChecked)
    }
}
