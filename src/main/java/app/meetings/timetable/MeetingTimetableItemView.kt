/*
 * Renders one meeting date as a timetable row. The constructor inflates the layout and wires the
 * expand icon, and setItem fills in the time range, name, location, groups and click targets.
 * Because the adapter reuses this view, setItem resets state a previous item may have left, such
 * as the location listener and the group list.
 */
package app.meetings.timetable

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.brimelio.view.RouterClickListener
import app.databinding.MeetingTimetableItemBinding
import app.meetings.GroupEntryView
import listeners.ViewClickDispatcher
import app.ui.common.MultiActionClickListener
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingTimetableItemView(context: Context) : LinearLayout(context,null,0) {
    val binding:MeetingTimetableItemBinding

    init {
        val inflater= context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =inflater.inflate(R.layout.meeting_timetable_list_item, this, false)
        addView(view)
        binding= MeetingTimetableItemBinding.bind(view)
        // This listener is attached once here rather than in setItem, so it stays in place across
        // rebinds.
        binding.iconExpandDetails.setOnClickListener(ViewClickDispatcher(context,this,2))

    }

    @SuppressLint("SetTextI18n")
    fun setItem(meetingDate: MeetingDate)  {
        // Characters 11 to 15 of each timestamp hold the hour and minute, so strings ending in
        // 09:30:00 and 11:00:00 show as "09:30 - 11:00". Timestamps must be at least 16 characters
        // long.
        binding.meetingTime.text=
            meetingDate.startTime.substring(11,16)+ " - " +
                    meetingDate.endTime.substring(11,16)
        binding.meetingName.text= StringUtils.localize(meetingDate.meeting.name)
        // Open meetings show the open label and hide the expand icon; the icon uses INVISIBLE
        // rather than GONE so it keeps its space. Other meetings get the reverse.
        binding.meetingOpenLabel.visibility=if(meetingDate.meeting.open){ View.VISIBLE } else{ View.GONE }
        binding.iconExpandDetails.visibility=if(meetingDate.meeting.open){ View.INVISIBLE } else{ View.VISIBLE }
        binding.iconLocation.setOnClickListener(null)
        meetingDate.room?.let { room ->
            binding.meetingLocation.text=StringUtils.localize(room.building?.name)+", "+
                    context.getString(R.string.fragment_meeting_room_description,room.number)
            room.building?.let {building ->
                val building_name:LangDict?=building.component1()
                // Missing coordinates fall back to 0, which LocationClickListener treats as having
                // no location to open.
                val latitude:Float=building.component3()?.latitude ?: 0f
                val longitude:Float=building.component3()?.longitude ?: 0f
                // The listener is set only when a building exists; rows are recycled, so any
                // previous building's listener is cleared before binding.
                binding.iconLocation.setOnClickListener(LocationClickListener(latitude, longitude, building_name,this))
            }
        }
        // A missing room also disables clicks on the location icon.
        if (meetingDate.room==null){
            binding.meetingLocation.text=
                context.getString(R.string.fragment_meeting_dates_location_not_specified)
            binding.iconLocation.isClickable=false
        }
        binding.addToCalendar.setOnClickListener(MultiActionClickListener(meetingDate,this,4))
        // Group views from a previously bound meeting are cleared first; otherwise groups would
        // pile up on recycled rows.
        binding.groupsList.removeAllViews()
        meetingDate.meeting.groups.forEach {
            binding.groupsList.run{
                val view= GroupEntryView(this@MeetingTimetableItemView.context)
                view.setItem(it)
                addView(view)
            }
        }
        // The overlay's click routes to a handler with this row's meetingDate, so it is rebound on
        // every setItem.
        binding.clickableOverlay.setOnClickListener(RouterClickListener(meetingDate,this,6))
    }


}
