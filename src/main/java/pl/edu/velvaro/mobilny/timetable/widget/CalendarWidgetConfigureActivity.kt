/*
 * Lets the user pick a schedule for a newly placed widget and stores the choice under
 * "appwidget_<id>" in the preferences file CalendarWidget reads. The widget is drawn straight
 * away, and the widget id is returned with RESULT_OK so the host keeps the widget. The companion
 * functions are how CalendarWidget loads this choice when drawing and removes it on delete.
 */
package pl.edu.velvaro.mobilny.timetable.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import pl.edu.aps.mobilny.R

/**
 * The configuration screen for the [CalendarWidget] AppWidget.
 */
class CalendarWidgetConfigureActivity : Activity() {
    companion object {
        fun deleteScheduleIdPref(context: Context, appWidgetId: Int) {
            context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().remove("appwidget_$appWidgetId").apply(          )
        }
        /**
         * Returns null for a widget that has not been configured; updateWidget passes that on to
         * the list service unchanged.
         */
        fun loadScheduleIdPref(context: Context, appWidgetId: Int): String? {
            return context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).getString("appwidget_$appWidgetId", null)
        }
    }

    var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    lateinit var widgetSelector: Spinner

    private val addClickListener = View.OnClickListener {
        // The spinner's text is stored as the schedule id; the adapter set in onCreate supplies
        // one fixed entry.
        val scheduleId = widgetSelector.selectedItem.toString()
        val context = this@CalendarWidgetConfigureActivity

        // apply() updates the in-memory preferences at once. The updateWidget call below therefore
        // already loads this schedule id, even though the disk write may not have finished.
        with (context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit()) {
            putString("appwidget_$appWidgetId", scheduleId)
            apply()
        }

        with(AppWidgetManager.getInstance(context)) {
            CalendarWidget.helper.updateWidget(context, this, appWidgetId)
        }

        // The host expects the widget id back in the result; without RESULT_OK, the placement is
        // treated as canceled.
        Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }.also { resultValue ->
            setResult(Activity.RESULT_OK, resultValue)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.calendar_widget_configure)
        widgetSelector = findViewById(R.id.widget_selector)
        // The listener reads appWidgetId only when clicked, so it is safe to attach before the id
        // is taken from the intent.
        findViewById<Button>(R.id.add_button).setOnClickListener(addClickListener)

        // Find the widget id from the intent.
        intent.extras.also {
            if (it != null) {
                appWidgetId = it.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                )
            }
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Offers a single "Schedule" entry, which becomes the stored schedule id when Add is
        // pressed.
        widgetSelector.adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                arrayOf("Schedule")
        ).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
    }
}
