package com.xyxy.calendar

import android.os.Looper
import com.xyxy.calendar.models.Event
import extensions.ContextExtensions
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun waitUntil(condition: () -> Boolean) {
    repeat(300) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

fun storeEvent(title: String, startTS: Long, endTS: Long = startTS + 3600, eventType: Long = 1, reminders: String = "", exceptions: List<String> = emptyList()) =
    ContextExtensions.getEventsDB(app).insertEvent(Event(null, startTS, endTS, title, eventType, 0, reminders, exceptions))
