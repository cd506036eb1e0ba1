/*
 * Employee list row that inflates its layout into itself, keeps its name and type text views, and
 * gives the row a selectable background.
 */
package app.grades

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import app.calendar4.AppUiUtils

import pl.edu.aps.mobilny.R

class EmployeeListItemViewAlt(context: Context) : FrameLayout(context, null, 0) {

    val nameView: TextView
    val typeView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_list_item, this)

        nameView = findViewById(R.id.textViewName)
        typeView = findViewById(R.id.textViewType)

        AppUiUtils.setSelectableBackground(this, context, true)
    }

    companion object {
        @JvmField
        val INITIAL_VALUE = 0
    }

}
