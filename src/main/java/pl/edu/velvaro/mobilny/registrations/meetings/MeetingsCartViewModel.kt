/*
 * Builds the meetings cart model from the fetched cart, the distinct terms of its meetings, the
 * upcoming filter as the starting filter, and the current time.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle

import time.Clock

import app.meetings.MeetingsCartModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getMeetingsCart

class MeetingsCartViewModel(arguments: Bundle) : UsosViewModel<MeetingsCartModel>(arguments) {

    override suspend fun createModel(): MeetingsCartModel {
        val cart = getMeetingsCart()
        // Meetings without a term are dropped, and for terms sharing an id only the first is kept.
        return MeetingsCartModel(cart, cart.map {
            it.meetingDate.meeting.term
        }.filterNotNull().distinctBy { it.id }, MeetingsCartFragment.Companion.MeetingFilter.UPCOMING, Clock.now())
    }

    override val isPersistent: Boolean
        get() = false
}
