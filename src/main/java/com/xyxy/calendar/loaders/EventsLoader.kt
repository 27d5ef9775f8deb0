/*
 * On a background thread, sends all event types to the listener via case 11, then sends all
 * events, ordered by start_ts, through case 13 with this loader.
 */
package com.xyxy.calendar.loaders

import android.content.Context
import app.calendar.actions.MultiCaseLambda
import extensions.ContextExtensions
import threads.BackgroundThreads

class EventsLoader(val context: Context, val listener: Any) {
    var events: ArrayList<*> = ArrayList<Any>()

    fun load() = BackgroundThreads.ensureBackgroundThread {
        val helper = ContextExtensions.getEventsHelper(context)
        MultiCaseLambda(11, listener)(ArrayList(helper.getEventTypes()))
        MultiCaseLambda(13, this)(helper.eventsDao.getEvents())
    }
}
