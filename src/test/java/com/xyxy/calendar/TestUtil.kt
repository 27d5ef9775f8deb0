/*
 * Shared test helpers: Robolectric accessors, a main-looper idler, a polling wait and an event
 * insert.
 */
package com.xyxy.calendar

import android.app.Activity
import android.os.Looper
import com.xyxy.calendar.models.Event
import extensions.ContextExtensions
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

val app get() = RuntimeEnvironment.getApplication()
val helper get() = ContextExtensions.getEventsHelper(app)
/**
 * Idles first, so toasts posted to the main looper are already shown.
 */
val toast get() = idle().let { ShadowToast.getTextOfLatestToast() }

inline fun <reified T : Activity> start(): T = Robolectric.buildActivity(T::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun waitUntil(condition: () -> Boolean) {
    // Polls up to 300 times, 10 ms apart, for about three seconds, idling the main looper before
    // each check.
    repeat(300) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

/**
 * The defaults give a one-hour event of type 1. Returns whatever insertEvent returns.
 */
fun storeEvent(title: String, startTS: Long, endTS: Long = startTS + 3600, eventType: Long = 1, reminders: String = "", exceptions: List<String> = emptyList()) =
    helper.eventsDao.insertEvent(Event(null, startTS, endTS, title, eventType, 0, reminders, exceptions))
