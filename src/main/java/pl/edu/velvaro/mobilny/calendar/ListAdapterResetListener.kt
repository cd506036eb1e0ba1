/*
 * Clears the calendar fragment's entry list by removing its adapter when a reset is requested.
 */
package pl.edu.velvaro.mobilny.calendar

import calendarwidget.CalendarController

class ListAdapterResetListener(private val fragment: CalendarFragment) :
    CalendarController.AdapterResetListener {

    override fun resetAdapter() {
        fragment.binding.listView.adapter = null
    }
}
