/*
 * Loads all events off the main thread for one year and posts them to case 14 on the UI thread.
 * addEvent files occurrences by month, and context must be an Activity.
 */
package com.xyxy.calendar.year

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import app.calendar.actions.MultiCaseLambda
import com.xyxy.calendar.models.Event
import extensions.ContextExtensions
import org.joda.time.DateTime
import threads.BackgroundThreads

class YearEventsCollector(val context: Context, val listener: Any, val year: Int) {
    fun load() = BackgroundThreads.ensureBackgroundThread {
        val events = ContextExtensions.getEventsDB(context).getEvents()
        (context as Activity).runOnUiThread { MultiCaseLambda(14, this)(events) }
    }

    fun addEvent(byMonth: SparseArray<ArrayList<Event>>, dateTime: DateTime, event: Event) {
        if (dateTime.year != year) return
        val month = dateTime.monthOfYear
        (byMonth.get(month) ?: ArrayList<Event>().also { byMonth.put(month, it) }).add(event.copy(startTS = dateTime.millis / 1000L))
    }
}
