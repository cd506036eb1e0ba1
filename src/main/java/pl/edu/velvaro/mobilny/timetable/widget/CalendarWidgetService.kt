package pl.edu.velvaro.mobilny.timetable.widget

import android.content.Intent
import android.widget.RemoteViewsService
import app.timetable.widget.TimetableRemoteViewsFactory

/**
 * Supplies the rows of a widget's timetable list; the intent carries the widget id.
 */
class CalendarWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        TimetableRemoteViewsFactory(applicationContext, intent)
}
