package com.xyxy.calendar

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import app.calendar.handlers.BackgroundAction
import com.xyxy.calendar.receivers.NotificationReceiver
import formatting.DayCodes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private val start = System.currentTimeMillis() / 1000 + 3 * 86400

    @Test
    fun reminderNotifiesAndSchedulesNext() {
        val id = storeEvent("Dentist", start, reminders = "10:0")
        NotificationReceiver().onReceive(app, Intent().putExtra("event_id", id))
        waitUntil { alarms.size == 1 }
        assertEquals("Dentist", notifications.single().extras.getString("android.title"))
    }

    @Test
    fun excludedAndMissingEventsDoNothing() {
        fun receive(id: Long?) = BackgroundAction(NotificationReceiver(), app, Intent().apply { id?.let { putExtra("event_id", it) } }, -1)()
        receive(storeEvent("Start excluded", start, reminders = "10:0", exceptions = listOf(DayCodes.fromTimestamp(start))))
        assertEquals(listOf(0, 1), listOf(notifications.size, alarms.size))
        receive(storeEvent("Today excluded", start, reminders = "10:0", exceptions = listOf(DayCodes.today())))
        receive(storeEvent("Email only", start, reminders = "10:1"))
        receive(999)
        receive(null)
        assertEquals(listOf(0, 1), listOf(notifications.size, alarms.size))
    }
}
