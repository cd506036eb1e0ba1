/*
 * Inflates the unit search row into itself and exposes its image, name and address labels, layout,
 * card and click layer.
 */
package search2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import de.hdodenhof.circleimageview.CircleImageView
import pl.edu.aps.mobilny.R

class UnitItemView(context: Context) : RelativeLayout(context, null, 0) {
    /**
     * Kotlin runs init blocks and property initializers in source order. This block must stay
     * above the properties so that the lookups run after the children exist.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_unit, this)
    }

    val circleImageViewUnit: CircleImageView = findViewById(R.id.circleImageViewUnit)
    val textViewUnitName: TextView = findViewById(R.id.textViewUnitName)
    val textViewUnitAddress: TextView = findViewById(R.id.textViewUnitAddress)
    val layout: RelativeLayout = findViewById(R.id.unitItem)
    val cardView: CardView = findViewById(R.id.cardViewUnit)
    val clickableLayer: View = findViewById(R.id.clickableLayer)
}
