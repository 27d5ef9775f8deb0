package com.xyxy.calendar

import app.calendar.actions.ExportEventsDialog
import app.calendar.handlers.BackgroundAction
import com.xyxy.calendar.activities.MainActivity
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.adapters.FilterEventTypeAdapter
import com.xyxy.calendar.models.EventType
import extensions.ContextExtensions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IcsTest {
    private val helper get() = ContextExtensions.getEventsHelper(app)

    @Test
    fun importHolidays() {
        val activity = buildActivity(MainActivity::class.java).setup().get()
        val file = File(app.filesDir, "holidays.ics")
        file.writeText("BEGIN:VCALENDAR\nBEGIN:VEVENT\nUID:xmas\nSUMMARY:Christmas\nDTSTART;VALUE=DATE:20261225\nDTEND;VALUE=DATE:20261226\nEND:VEVENT\n" +
            "BEGIN:VEVENT\nUID:ny\nSUMMARY:New Year\nDTSTART:20270101T000000Z\nEND:VEVENT\nEND:VCALENDAR\n")
        val messages = listOf(file.path, file.path, "missing.ics").map {
            BackgroundAction(activity, it, ArrayList<Long>(), 11)()
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf("Holidays imported successfully", "No new items have been found", "Importing holidays failed"), messages)
        val holidays = helper.getEventTypes().single { it.type == 3 }
        assertEquals(listOf("Christmas", "New Year"), helper.eventsDao.getEvents().filter { it.eventType == holidays.id }.map { it.title })
        file.writeText("BEGIN:VCALENDAR\nBEGIN:VEVENT\nUID:bad\nDTSTART:tomorrow\nEND:VEVENT\nEND:VCALENDAR\n")
        BackgroundAction(activity, file.path, ArrayList<Long>(), 11)()
        assertEquals("Importing holidays failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exportChosenEventTypes() {
        val activity = buildActivity(SettingsActivity::class.java).setup().get()
        for (title in listOf("Work", "Home", "Gym")) storeEvent("$title event", 1797933600, eventType = helper.insertEventType(EventType(null, title, 0)))
        val file = File(app.filesDir, "export/events.ics").apply { parentFile!!.mkdirs() }
        val dialog = ExportEventsDialog(activity, file)
        (dialog.binding.eventTypesList.adapter as FilterEventTypeAdapter).items[2].checked = false
        (ShadowDialog.getLatestDialog() as g.i_2).h(-1).performClick()
        waitUntil { file.readText().endsWith("END:VCALENDAR\r\n") }
        assertEquals(listOf("Work event", "Home event"), Regex("SUMMARY:(.*)\r").findAll(file.readText()).map { it.groupValues[1] }.toList())
        assertEquals(file.parent, dialog.config.prefs.getString("last_export_path", null))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val empty = ExportEventsDialog(activity, File(app.filesDir, "none.ics"))
        (empty.binding.eventTypesList.adapter as FilterEventTypeAdapter).items.forEach { it.checked = false }
        (ShadowDialog.getLatestDialog() as g.i_2).h(-1).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No entries for exporting have been found" }
        assertEquals(0L, File(app.filesDir, "none.ics").length())
    }
}
