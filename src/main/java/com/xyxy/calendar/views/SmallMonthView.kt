/*
 * Holds a month's events; setEvents is the only writer and calls invalidate so the view redraws.
 */
package com.xyxy.calendar.views

import android.content.Context
import android.view.View
import com.xyxy.calendar.models.Event

class SmallMonthView(context: Context) : View(context) {
    var events: ArrayList<Event>? = null
        private set

    fun setEvents(events: ArrayList<Event>?) {
        this.events = events
        invalidate()
    }
}
