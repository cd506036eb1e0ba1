/*
 * Employee list row that inflates its layout into itself, keeps the name and type text views for
 * callers to fill, and gets a selectable background.
 */
package app.grades

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import app.calendar4.AppUiUtils

import pl.edu.aps.mobilny.R

class EmployeeListItemView(context: Context) : FrameLayout(context, null, 0) {

    val nameView: TextView
    val typeView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_list_item, this)

        // These lookups must follow the inflate, which is what creates the views.
        nameView = findViewById(R.id.textViewName)
        typeView = findViewById(R.id.textViewType)

        AppUiUtils.setSelectableBackground(this, context, true)
    }

}
