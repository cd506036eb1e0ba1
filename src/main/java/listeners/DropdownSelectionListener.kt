/*
 * Applies a radio button choice to a DropdownView, using the button's Int tag as an index into
 * items. The shown text, selectedItemId and onItemSelectedListener change only for a valid index
 * that differs from the current one.
 */
package listeners

import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.base.components.DropdownView

class DropdownSelectionListener(val dropdown: DropdownView,
                                val items: List<CharSequence>)
    : RadioGroup.OnCheckedChangeListener
{

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The root's click listener runs on every check change, including changes that are then
        // ignored.
        dropdown.binding.root.performClick()
        val selectedTag = dropdown.binding.radioGroup.findViewById<RadioButton>(checkedId).tag as? Int

        // E.g. tag 2 with three items and 0 selected shows items[2] and reports 2, while a missing
        // or non-Int tag, or re-checking 2, changes nothing.
        if (selectedTag != null && selectedTag in items.indices && dropdown.selectedItemId != selectedTag) {
            dropdown.binding.selectedItem.text = items[selectedTag]
            dropdown.selectedItemId = selectedTag
            dropdown.binding.selectedItem.text = items[selectedTag]
            dropdown.onItemSelectedListener(dropdown.selectedItemId)
        }
    }
}
