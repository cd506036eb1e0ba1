/*
 * Switches the calendar between one of the user's faculties and the user's own registrations when
 * a radio button is chosen. Each button's Int tag is a faculty index, or -1 for registrations, and
 * the chosen value is stored in calendarState.count. A switch renames the header, clears cached
 * days, puts the calendar into a loading state, empties the list and taps the faculty selector.
 */
package app.calendar3

import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import texts.toDisplayString
internal class ClassDate(
    private val fragment: CalendarFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val data = fragment.viewModel.modelData.value
        val binding = fragment.binding

        val idx = (binding.radioGroup.findViewById<RadioButton>(checkedId).tag as? Int)
        if (data != null && idx != null) {
            when {
                // Choosing the source that is already shown, or an index outside the faculty list
                // other than -1, changes nothing.
                idx != fragment.calendarState.count && idx in data.userFaculties.indices -> {
                    val faculty = data.userFaculties[idx]
                    fragment.calendarState.count = idx
                    binding.textViewFacultyText.text = faculty.name.toDisplayString()
                    // Cached day entries belong to the previous source, so they are cleared before the
                    // calendar redraws.
                    fragment.calendarState.cache.clear()
                    binding.calendarView.reset()
                    binding.calendarView.setLoading(true)
                    binding.listView.adapter = null
                    binding.facultySelector.performClick()
                }
                // Index -1 selects the user's own registrations instead of a faculty
                idx != fragment.calendarState.count && idx == -1 -> {
                    fragment.calendarState.count = -1
                    binding.textViewFacultyText.text = fragment.requireContext().getString(
                        R.string.fragment_calendar_my_registrations
                    )
                    fragment.calendarState.cache.clear()

                    binding.calendarView.reset()
                    binding.calendarView.setLoading(true)
                    binding.listView.adapter = null
                    binding.facultySelector.performClick()
                }
            }
        } else {
            // When there is no model data or no Int tag, the first button is checked, which can
            // fire this listener again, and the header shows the first faculty's name.
            if (binding.radioGroup.childCount > 0) {
                binding.radioGroup.check(binding.radioGroup.getChildAt(0).id)
            }
            binding.textViewFacultyText.text = fragment.viewModel.modelData.value?.userFaculties?.get(0)?.name.toDisplayString()
        }
    }
}
