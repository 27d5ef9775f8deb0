/*
 * Robolectric tests of flows backed by the events database: event-type queries, calendar colors,
 * picking types, importing holidays, exporting chosen types and reminders. Each test stores rows
 * through helper or storeEvent, starts the flow, and then checks views, files, toasts or the
 * shadow notification and alarm services.
 */
package com.xyxy.calendar

import android.app.*
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.calendar.actions.ExportEventsDialog
import app.calendar.handlers.BackgroundAction
import com.xyxy.calendar.activities.*
import com.xyxy.calendar.adapters.FilterEventTypeAdapter
import com.xyxy.calendar.fragments.EventsListFragment
import com.xyxy.calendar.models.EventType
import com.xyxy.calendar.receivers.NotificationReceiver
import formatting.DayCodes
import java.io.File
import models.SyncCalendar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * Opaque red as an ARGB Int. toInt is needed because the literal is outside the Int range.
     */
    private val red = 0xFFFF0000.toInt()
    private fun color(activity: EventActivity) = (activity.binding.eventTypeColor.background as ColorDrawable).color

    @Test
    fun eventTypesHoldEventsQuery() {
        storeEvent("Gym", 100, eventType = 5)
        val answers = ArrayList<Boolean>()
        // Kind 14 answers whether any event has one of the given type ids. [5, 6] includes Gym's
        // type 5, and [6] does not.
        for (ids in listOf(listOf(5L, 6L), listOf(6L))) BackgroundAction(helper, ids, { it: Boolean -> answers.add(it) }, 14)()
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun calendarColorAndDeleteOffer() {
        val activity = start<EventActivity>()
        // The fourth argument 7 of the stored type matches the id of the first calendar below.
        storeEvent("Meeting", 100, eventType = helper.insertEventType(EventType(null, "Work", red, 7)))
        BackgroundAction(activity, SyncCalendar(7, "Work", 1), activity.binding, 10)()
        // The update is posted to the main looper, so the looper is run before checking.
        idle()
        assertEquals(listOf(red, View.VISIBLE), listOf(color(activity), activity.binding.eventDelete.visibility))
        // Calendar 8 matches no stored type, so the calendar's own color 1 shows and the delete
        // button is hidden.
        BackgroundAction(activity, SyncCalendar(8, "Home", 1), activity.binding, 10)()
        idle()
        assertEquals(listOf(1, View.GONE), listOf(color(activity), activity.binding.eventDelete.visibility))
    }

    @Test
    fun pickedEventTypeIsShown() {
        helper.insertEventType(EventType(null, "Work", red))
        for (activity in listOf(start<EventActivity>(), start<TaskActivity>())) {
            // Both screens behave the same: picking row 0 closes the dialog and shows Work in red.
            activity.binding.eventTypeTitle.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            shadowOf(dialog).clickOnItem(0)
            assertFalse(dialog.isShowing)
            assertEquals(listOf("Work", red), listOf(activity.binding.eventTypeTitle.text.toString(), color(activity)))
        }
        val settings = start<SettingsActivity>()
        settings.binding.settingsDefaultEventType.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals("Work", settings.binding.settingsDefaultEventType.text.toString())
    }

    @Test
    fun eventsListKeepsTypeColors() {
        val id = helper.insertEventType(EventType(null, "Work", red))
        val fragment = start<MainActivity>().fragments[0] as EventsListFragment
        // Colors load off the main thread, so the test polls the map.
        waitUntil { fragment.eventTypeColors.get(id) == red }
    }

    @Test
    fun importHolidays() {
        val activity = start<MainActivity>()
        val file = File(app.filesDir, "holidays.ics")
        file.writeText("BEGIN:VCALENDAR\nBEGIN:VEVENT\nUID:xmas\nSUMMARY:Christmas\nDTSTART;VALUE=DATE:20261225\nEND:VEVENT\n" +
            "BEGIN:VEVENT\nUID:ny\nSUMMARY:New Year\nDTSTART:20270101T000000Z\nEND:VEVENT\nEND:VCALENDAR\n")
        // The first import adds both holidays. The same file again finds only known UIDs, and a
        // missing file makes reading throw.
        val messages = listOf(file.path, file.path, "missing.ics").map {
            BackgroundAction(activity, it, ArrayList<Long>(), 11)()
            toast
        }
        assertEquals(listOf("Holidays imported successfully", "No new items have been found", "Importing holidays failed"), messages)
        // Imported holidays land in the single event type whose type field is 3.
        val holidays = helper.getEventTypes().single { it.type == 3 }.id
        assertEquals(listOf("Christmas", "New Year"), helper.eventsDao.getEvents().filter { it.eventType == holidays }.map { it.title })
        // DTSTART:tomorrow cannot be parsed, so the import fails.
        file.writeText("BEGIN:VCALENDAR\nBEGIN:VEVENT\nUID:bad\nDTSTART:tomorrow\nEND:VEVENT\nEND:VCALENDAR\n")
        BackgroundAction(activity, file.path, ArrayList<Long>(), 11)()
        assertEquals("Importing holidays failed", toast)
    }

    private fun export(activity: SettingsActivity, file: File, unchecked: IntRange) {
        val dialog = ExportEventsDialog(activity, file)
        // Unchecks the given rows of the type list before pressing the dialog's button -1.
        unchecked.forEach { (dialog.binding.eventTypesList.adapter as FilterEventTypeAdapter).items[it].checked = false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun exportChosenEventTypes() {
        val activity = start<SettingsActivity>()
        for (title in listOf("Work", "Home", "Gym")) storeEvent(title, 1797933600, eventType = helper.insertEventType(EventType(null, title, 0)))
        val file = File(app.filesDir, "events.ics")
        // Unchecking row 2 leaves Work and Home. The regex reads each SUMMARY value up to the CR
        // of the CRLF ending.
        export(activity, file, 2..2)
        waitUntil { file.exists() && file.readText().endsWith("END:VCALENDAR\r\n") }
        assertEquals(listOf("Work", "Home"), Regex("SUMMARY:(.*)\r").findAll(file.readText()).map { it.groupValues[1] }.toList())
        val none = File(app.filesDir, "none.ics")
        // With every type unchecked, nothing is written and only a toast appears. The length is 0
        // whether the file is empty or absent.
        export(activity, none, 0..2)
        waitUntil { toast == "No entries for exporting have been found" }
        assertEquals(0L, none.length())
    }

    /**
     * Counts notifications posted and alarms scheduled, in that order.
     */
    private val counts get() = listOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    /**
     * Three days from now in epoch seconds, at 86400 seconds per day.
     */
    private val soon = System.currentTimeMillis() / 1000 + 3 * 86400

    @Test
    fun reminderNotifiesAndSchedulesNext() {
        NotificationReceiver().onReceive(app, Intent().putExtra("event_id", storeEvent("Dentist", soon, reminders = "10:0")))
        // One reminder should post one notification and schedule one alarm. The work finishes off
        // the main thread, so the test polls the counts.
        waitUntil { counts == listOf(1, 1) }
    }

    @Test
    fun excludedAndMissingEventsDoNothing() {
        // Kind -1 delivers the intent. The event_id extra is added only for an id that is not
        // null.
        fun receive(id: Long?) = BackgroundAction(NotificationReceiver(), app, Intent().apply { id?.let { putExtra("event_id", it) } }, -1)()
        receive(storeEvent("Start excluded", soon, reminders = "10:0", exceptions = listOf(DayCodes.fromTimestamp(soon))))
        // An event excluded on its start day posts no notification but still schedules one alarm.
        assertEquals(listOf(0, 1), counts)
        receive(storeEvent("Today excluded", soon, reminders = "10:0", exceptions = listOf(DayCodes.today())))
        receive(storeEvent("Email only", soon, reminders = "10:1"))
        receive(999)
        // None of these cases, including an unknown id or no id at all, changes the counts.
        receive(null)
        assertEquals(listOf(0, 1), counts)
    }
}
