/*
 * Shows one group as a single labelled checkbox inside a frame layout. The layout is inflated once
 * in init and its binding is kept. Either bind overload then sets the label, the checked state and
 * a listener that reports the group id, so the same view can be rebound to a primary group model
 * or to a custom group.
 */
package usergroup.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import bindings.CustomGroupBinding
import localization.localized as toLocalizedString
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup

class CustomGroupItemView(context: Context) : FrameLayout (
    context, null, 0
) {
    private val binding: CustomGroupBinding

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as parent but attachToRoot false gives the root layout params from
        // this frame, and addView on the next line attaches it.
        val root = layoutInflater.inflate(R.layout.usosmail_usergroups_leaf, this, /* attachToRoot = */false)
        addView(root)
        binding = CustomGroupBinding.bind(root)
    }

    fun bind(
        group: PrimaryGroupModel,
        isChecked: Boolean,
        onItemCheckedListener: (groupId: String, checked: Boolean) -> Unit
    ) {
        binding.checkbox.apply {
            text = group.name.toLocalizedString()
            // The previous listener is detached before the checked state is set, so it cannot
            // fire for the group bound before.
            setOnCheckedChangeListener(null)
            // No listener is attached while the state is set, so bind itself never reports a
            // change to the callback.
            this.isChecked = isChecked
            setOnCheckedChangeListener(PrimaryGroupCheckListener(onItemCheckedListener, group))
        }
    }

    fun bind(
        group: CustomGroup,
        isChecked: Boolean,
        onItemCheckedListener: (groupId: String, checked: Boolean) -> Unit
    ) {
        binding.checkbox.apply {
            text = group.name
            // Same detach, set and attach order as the other overload, for the same reason.
            setOnCheckedChangeListener(null)
            this.isChecked = isChecked
            setOnCheckedChangeListener(CustomGroupCheckListener(onItemCheckedListener, group))
        }
    }
}
