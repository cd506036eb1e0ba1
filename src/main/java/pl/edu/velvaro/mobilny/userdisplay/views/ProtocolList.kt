/*
 * A titled section view that inflates the same shared container layout into itself and labels it
 * with the student protocols string.
 */
package pl.edu.velvaro.mobilny.userdisplay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import pl.edu.aps.mobilny.R

class ProtocolList(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    val container: LinearLayout
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.fragment_employee_item_container, this)
        findViewById<TextView>(R.id.textViewTitle).text = resources.getString(R.string.fragment_user_student_protocols)
        // Callers add protocol rows to this inner layout rather than to the view itself.
        container = findViewById(R.id.layoutContainer)
    }

}
