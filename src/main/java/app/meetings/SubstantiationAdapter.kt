/*
 * Feeds Substantiation entries to a spinner and shows each entry's localized name, both in the
 * closed field and in the dropdown. The count and the items come from the values list rather than
 * from ArrayAdapter's own storage, which stays empty.
 */
package app.meetings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

import localization.localized

internal class SubstantiationAdapter(context: Context,
                                     private val values: List<Substantiation>
) : ArrayAdapter<Substantiation>(context, R.layout.support_simple_spinner_dropdown_item) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The superclass inflates or reuses the TextView layout and sets its text from getItem;
        // that text is replaced on the next line.
        val textView: TextView = super.getDropDownView(position, convertView, parent) as TextView
        textView.text = values[position].name.localized()
        return textView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView: TextView = super.getView(position, convertView, parent) as TextView
        // Only the left padding is zeroed, and only in the closed field; top, right and bottom
        // keep their layout values.
        textView.setPadding(0, textView.paddingTop, textView.paddingRight, textView.paddingBottom)
        textView.text = values[position].name.localized()
        return textView
    }

    override fun getCount(): Int = values.count()

    override fun getItem(position: Int): Substantiation = values[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
