/*
 * Builds a cart meeting row by inflating its layout into this frame and binding to it. The
 * constructor then wires the expand button and a selectable background on the container.
 */
package app.meetings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.brimelio.view.NavigationClickListener
import app.calendar4.AppUiUtils
import app.list.items.ContentItem
import databinding.CartMeetingItemBinding
import pl.edu.aps.mobilny.R

class CartMeetingItemView : FrameLayout {

    constructor(
            context: Context
    ) : super(context, null, DEFAULT_STYLE_ATTR) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, then added by hand, so the binding can be made on this exact
        // root view.
        val inflatedLayout: View = layoutInflater.inflate(R.layout.registrations_meetings_cart_item, this, false)
        addView(inflatedLayout)
        this.binding = CartMeetingItemBinding.bind(inflatedLayout)
        // Both handlers start as no-ops so they can be called safely before an owner assigns them.
        onSignOffItemClickHandler = {}
        onNoteClickHandler = {}
        binding.btnExpand.setOnClickListener(NavigationClickListener(this, 3))
        AppUiUtils.setSelectableBackground(binding.container, context, true)
    }

    val binding: CartMeetingItemBinding
    var onSignOffItemClickHandler: (ContentItem) -> Unit
    var onNoteClickHandler: (String) -> Unit

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }
}
