/*
 * A card that shows the current choice and holds a radio group with one button per localized
 * LangDict entry. setItems rebuilds the buttons, checks the requested one and mirrors its text
 * into binding.selectedItem. It then attaches a DropdownSelectionListener built from the same
 * translated list. Clicks on the inner root go to a DispatchingClickListener that holds this view,
 * while listeners set on the card itself are dropped. Callers register a selection callback
 * through setOnItemSelectedListener, and selectedItemId records the index set by setItems.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import databinding.DropdownViewBinding

import listeners.DispatchingClickListener
import listeners.DropdownSelectionListener
import listeners.NoOpIntAction

import localization.localized

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.LangDict

class DropdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs, 0) {

    internal val binding: DropdownViewBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.dropdown_view, this, false)
        addView(root)
        binding = DropdownViewBinding.bind(root)

        // The listener is set on the inflated child, not on the card, so the ignored
        // setOnClickListener override below does not block it.
        binding.root.setOnClickListener(DispatchingClickListener(this, 0))
    }

    var onItemSelectedListener: (Int) -> Unit = NoOpIntAction

    /**
     * Java sees this method as listenForItemSelection so it does not clash with the setter
     * generated for onItemSelectedListener.
     */
    @JvmName("listenForItemSelection")
    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = listener
    }

    var selectedItemId = DEFAULT_INDEX

    @JvmName("setItems1")
    fun setItems(items: List<LangDict>, selectedItem: Int = DEFAULT_INDEX) {
        val translatedItems = items.map { it.localized() }
        // An empty list hides the card and keeps the previous buttons and listener.
        isVisible = translatedItems.isNotEmpty()
        if (translatedItems.isNotEmpty()) {
            binding.radioGroup.removeAllViews()
            translatedItems.forEachIndexed { index, value ->
                val radioButton =
                        LayoutInflater
                            .from(context)
                            .inflate(R.layout.fragment_survey_radio_button, binding.radioGroup, false) as RadioButton
                radioButton.text = value
                radioButton.id = View.generateViewId()
                // The tag keeps the list position, because the id is generated and says nothing
                // about order.
                radioButton.tag = index

                binding.radioGroup.addView(radioButton)
            }
            // RadioGroup.check fires the checked-change listener, so the old one is detached first
            // so the code that selects a button does not report a change to a listener built for
            // the previous list.
            binding.radioGroup.setOnCheckedChangeListener(null)
            // selectedItem must be a valid index into items. For example, with three items, index
            // 3 makes getChildAt return null.
            binding.radioGroup.check(binding.radioGroup.getChildAt(selectedItem).id)
            binding.selectedItem.text = translatedItems[selectedItem]
            selectedItemId = selectedItem
            binding.radioGroup.setOnCheckedChangeListener(
                    DropdownSelectionListener(this@DropdownView, translatedItems)
            )
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        //ignored
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
