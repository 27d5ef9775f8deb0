/*
 * Lists events with their start time and title, colored by event type. rows reads the events field
 * on each call, so replacing that field and then calling refresh shows the new list.
 */
package com.xyxy.calendar.sources

import android.graphics.Color
import android.widget.TextView
import app.calendar.actions.MultiCaseLambda
import com.xyxy.calendar.adapters.RowAdapter
import com.xyxy.calendar.formatting.Formatter
import com.xyxy.calendar.fragments.EventsListFragment
import com.xyxy.calendar.models.Event
import com.xyxy.calendar.models.EventRelation

class EventsListSource(val fragment: EventsListFragment) : RowAdapter() {
    var events: ArrayList<*> = ArrayList<Any>()
    override val rows get() = events

    fun refresh(force: Boolean) = notifyDataSetChanged()

    override fun bind(view: TextView, item: Any?) {
        val event = item as Event
        view.text = "${Formatter.getDateTimeFromTS(event.startTS).toString("yyyy-MM-dd HH:mm")}  ${event.title}"
        view.setTextColor(fragment.eventTypeColors.get(event.eventType, Color.BLACK))
        // Tapping a row passes the day code of the event's start to the fragment as case 10.
        view.setOnClickListener { MultiCaseLambda(10, fragment)(EventRelation(Formatter.fromTimestamp(event.startTS))) }
    }
}
