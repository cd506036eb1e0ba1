/*
 * Compound view that inflates the event dialog layout into itself and keeps its date, title,
 * description, place and button subviews as fields, so other code can fill them in and wire them
 * to listeners.
 */
package events.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R

class CalendarEventView : LinearLayout {

    val dateView: TextView

    val titleView: TextView

    val descriptionView: TextView

    val calendarButton: ImageButton

    val placeContainer: ViewGroup

    val cityView: TextView

    val addressView: TextView

    val locationButton: ImageButton

    constructor(context: Context) : this(context, null)

    /**
     * Private, so instances come only through the one-argument constructor, with null attributes
     * and style 0.
     */
    private constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Passing this as root attaches the layout to this view, which the lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.fragment_calendar_event_dialog, this)

        val titleContainer: ViewGroup = findViewById(R.id.eventTitleContainer)
        this.dateView = findViewById(R.id.eventDate)
        this.titleView = findViewById(R.id.eventTitle)
        this.descriptionView = findViewById(R.id.eventDescription)
        this.calendarButton = findViewById(R.id.buttonCalendar)
        this.placeContainer = findViewById(R.id.eventPlaceContainer)
        this.cityView = findViewById(R.id.cityLocation)
        this.addressView = findViewById(R.id.addressLocation)
        this.locationButton = findViewById(R.id.buttonLocation)
    }

    companion object {

        /**
         * ClickHandler's map-opening kind.
         */
        internal const val DEFAULT_KIND = 0
    }
}
