/*
 * Lets the user pick a grade from a spinner whose first entry is a fixed "no grade" choice,
 * followed by the given options. `setOptions` installs the list and an initial choice, and the
 * spinner's selection callbacks keep `selection` up to date afterwards. Position 0, or any
 * position past the list, reads as no selection (null).
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import pl.edu.aps.mobilny.R

class SelectGradeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), AdapterView.OnItemSelectedListener {
    var selection: String? = null
        private set
    private var options = listOf<String>()
    private val spinner: Spinner

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_select_grade, this)
        val titleView: TextView = findViewById(R.id.infoTitle)
        spinner = findViewById(R.id.selectValue)
        spinner.onItemSelectedListener = this

        titleView.text = resources.getString(R.string.fragment_grades_new_grade)
    }

    /**
     * Adapter positions are shifted by one for the placeholder: with options [3, 4, 5], "4" has
     * index 1 and is shown at position 2. An unknown option or null leaves the spinner where it
     * was.
     */
    fun selectOption(option: String?) {
        val index = if (option != null) options.indexOf(option) else -1
        if (index != -1) {
            spinner.setSelection(index + 1)
        }
    }


    /**
     * `selection` is stored directly because the spinner reports the new position only later,
     * through `onItemSelected`.
     */
    fun setOptions(options: List<String>, selection: String?)=apply {
        this.options = options
        this.selection = selection

        val schema = listOf(resources.getString(R.string.fragment_grades_no_grade)) + options
        val adapter = ArrayAdapter(context, R.layout.grade_spinner_item, schema)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        selectOption(selection)
    }


    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the "no grade" entry, and the bounds check keeps a stale position from
        // indexing past a shorter options list.
        selection = if (position == 0 || position - 1 >= options.size) {
            null
        } else {
            options[position - 1]
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        selection = null
    }
}
