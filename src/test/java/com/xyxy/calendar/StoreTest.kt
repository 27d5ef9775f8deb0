package com.xyxy.calendar

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.calendar.handlers.BackgroundAction
import com.xyxy.calendar.activities.EventActivity
import com.xyxy.calendar.activities.MainActivity
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.activities.TaskActivity
import com.xyxy.calendar.fragments.EventsListFragment
import com.xyxy.calendar.models.EventType
import extensions.ContextExtensions
import models.SyncCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val helper get() = ContextExtensions.getEventsHelper(app)
    private val red = 0xFFFF0000.toInt()

    @Test
    fun eventTypesHoldEventsQuery() {
        storeEvent("Gym", 100, eventType = 5)
        val answers = ArrayList<Boolean>()
        for (ids in listOf(listOf(5L, 6L), listOf(6L))) BackgroundAction(helper, ids, { it: Boolean -> answers.add(it) }, 14)()
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun calendarColorAndDeleteOffer() {
        val activity = buildActivity(EventActivity::class.java).setup().get()
        storeEvent("Meeting", 100, eventType = helper.insertEventType(EventType(null, "Work", red, 7)))
        for ((calendar, color, deletable) in listOf(Triple(SyncCalendar(7, "Work", 1), red, View.VISIBLE), Triple(SyncCalendar(8, "Other", 2), 2, View.GONE))) {
            BackgroundAction(activity, calendar, activity.binding, 10)()
            idle()
            assertEquals(color, (activity.binding.eventTypeColor.background as ColorDrawable).color)
            assertEquals(deletable, activity.binding.eventDelete.visibility)
        }
    }

    @Test
    fun pickedEventTypeIsShown() {
        helper.insertEventType(EventType(null, "Work", red))
        for (activity in listOf(buildActivity(EventActivity::class.java), buildActivity(TaskActivity::class.java)).map { it.setup().get() }) {
            activity.binding.eventTypeTitle.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            shadowOf(dialog).clickOnItem(0)
            assertFalse(dialog.isShowing)
            assertEquals("Work", activity.binding.eventTypeTitle.text.toString())
            assertEquals(red, (activity.binding.eventTypeColor.background as ColorDrawable).color)
        }
        val settings = buildActivity(SettingsActivity::class.java).setup().get()
        settings.binding.settingsDefaultEventType.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals("Work", settings.binding.settingsDefaultEventType.text.toString())
    }

    @Test
    fun eventsListKeepsTypeColors() {
        val id = helper.insertEventType(EventType(null, "Work", red))
        val fragment = buildActivity(MainActivity::class.java).setup().get().fragments[0] as EventsListFragment
        waitUntil { fragment.eventTypeColors.get(id) == red }
    }
}
