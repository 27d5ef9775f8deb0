package com.xyxy.calendar.year

import android.content.Context
import android.util.SparseArray
import app.calendar.actions.MultiCaseLambda
import com.xyxy.calendar.models.Event
import extensions.ContextExtensions
import org.joda.time.DateTime
import threads.BackgroundThreads

class YearEventsCollector(val context: Context, val listener: Any, val year: Int) {
    fun load() = BackgroundThreads.ensureBackgroundThread { MultiCaseLambda(14, this)(ContextExtensions.getEventsDB(context).getEvents()) }

    fun addEvent(byMonth: SparseArray<ArrayList<Event>>, dateTime: DateTime, event: Event) {
        if (dateTime.year != year) return
        val month = dateTime.monthOfYear
        (byMonth.get(month) ?: ArrayList<Event>().also { byMonth.put(month, it) }).add(event.copy(startTS = dateTime.millis / 1000L))
    }
}
