/*
 * A horizontal strip of text tabs built from pairs of a string resource id and a callback taking
 * an index and a TextView. setItems replaces every tab, gives each a SelectorItemClickListener
 * holding this view, its index, its pair and its TextView, and then selects the first tab.
 * selectItem marks exactly one tab as selected and scrolls to it. Both methods return this, so
 * calls can be chained.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import listeners.NoOpIndexViewAction
import listeners.SelectorItemClickListener

import pl.edu.aps.mobilny.R

class SelectorView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, 0) {

    private val inflater = LayoutInflater.from(context)
    private val itemsContainer: LinearLayout

    init {
        // Attaching to this puts the base layout inside the scroll view, so the container can be
        // found right after.
        inflater.inflate(R.layout.selector_view_base, this)
        itemsContainer = findViewById(R.id.selectorItems)

        // In the layout editor a single placeholder tab is shown.
        if (isInEditMode) {
            setItems(listOf(
                R.string.app_name to NoOpIndexViewAction
            ))
        }
    }

    fun setItems(items: List<Pair<Int, (Int, TextView) -> Unit>>): SelectorView {
        itemsContainer.removeAllViews()

        items.forEachIndexed { index, itemInfo ->
            val itemView = inflater.inflate(R.layout.selector_view_item, this, false) as TextView

            itemView.text = context.getString(itemInfo.first)
            itemView.setOnClickListener(
                SelectorItemClickListener(
                    this,
                    index,
                    itemInfo,
                    itemView
                )
            )

            itemsContainer.addView(itemView)
        }

        // Every rebuild resets the selection to the first tab. For an empty list nothing is
        // selected.
        selectItem(DEFAULT_SELECTED)

        return this
    }

    fun selectItem(index: Int): SelectorView {
        // An index outside the tabs deselects every tab and does not scroll.
        itemsContainer.children.forEachIndexed { idx, view ->
            if (index == idx) {
                view.isSelected = true
                // The coordinates are the tab's position inside the container, so the selected tab
                // is scrolled to the left edge when the range allows.
                scrollTo(view.x.toInt(), view.y.toInt())
            } else {
                view.isSelected = false
            }
        }

        return this
    }

    companion object {
        private const val DEFAULT_SELECTED = 0
    }
}
