package com.xyxy.calendar

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.calendar.actions.MultiCaseLambda
import app.calendar.dispatch.DispatchRunnable
import com.xyxy.calendar.activities.MainActivity
import com.xyxy.calendar.formatting.Formatter
import com.xyxy.calendar.fragments.*
import com.xyxy.calendar.loaders.EventsLoader
import com.xyxy.calendar.models.Event
import org.joda.time.DateTime
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val main by lazy { buildActivity(MainActivity::class.java).setup().get() }
    private val list get() = main.fragments[0] as EventsListFragment
    private fun titles(events: List<*>) = events.map { (it as Event).title }

    @Test
    fun rowClickOpensItsDayOnceAndDayEventsCanBeRemoved() {
        storeEvent("Dentist", 1797933600)
        storeEvent("Lunch", 1797940800)
        storeEvent("Later", 1798020000)
        val rows = list.binding.calendarEventsList
        waitUntil { rows.adapter!!.itemCount == 3 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        repeat(2) { (rows.getChildAt(0) as TextView).performClick() }
        val day = main.fragments.single { it is DayFragment } as DayFragment
        assertEquals("20261222", day.dayCode)
        waitUntil { day.binding.dayEvents.adapter != null }
        val adapter = day.binding.dayEvents.adapter as adapters.DayEventsAdapter
        DispatchRunnable(adapter, 12, arrayListOf(0)).run()
        assertEquals(listOf("Lunch"), titles(adapter.events))
    }

    @Test
    fun unchangedOrSkippedListsAreNotShownAgain() {
        storeEvent("A", 100)
        waitUntil { list.events.size == 1 }
        val shown = list.events
        val loader = EventsLoader(app, list)
        MultiCaseLambda(13, loader)(ArrayList(shown))
        list.skipUpdates = true
        MultiCaseLambda(13, loader)(arrayListOf(Event(title = "B")))
        idle()
        assertSame(shown, list.events)
        list.skipUpdates = false
        MultiCaseLambda(13, loader)(arrayListOf(Event(title = "B")))
        idle()
        assertEquals(listOf("B"), titles(list.events))
    }

    @Test
    fun monthEventsSortedAndDroppedWhileDetached() {
        waitUntil { list.lastHash != 0 }
        idle()
        val events = arrayListOf<Any>(Event(startTS = 2, title = "c"), Event(1, 1, 5, "b"), Event(2, 1, 5, "a"), Event(3, 1, 3, "d"))
        DispatchRunnable(list, 16, events).run()
        assertEquals(listOf("d", "a", "b", "c"), titles(list.events))
        assertEquals(4, list.binding.calendarEventsList.adapter!!.itemCount)
        list.config.prefs.edit().putInt("sort_order", 1).apply()
        DispatchRunnable(list, 16, events).run()
        assertEquals(listOf("c", "b", "a", "d"), titles(list.events))
        val detached = EventsListFragment()
        DispatchRunnable(detached, 16, events).run()
        assertTrue(detached.events.isEmpty())
    }

    @Test
    fun yearViewMarksEveryDayOfAnEvent() {
        val year = DateTime.now().year
        storeEvent("Trip", DateTime(year, 3, 10, 12, 0).millis / 1000, DateTime(year, 3, 12, 12, 0).millis / 1000)
        val fragment = YearFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fragments_holder, fragment).commitNow()
        val march = fragment.monthHolders[2].smallMonthView
        waitUntil { march.events != null }
        assertEquals(listOf(10, 11, 12), march.events!!.map { Formatter.getDateTimeFromTS(it.startTS).dayOfMonth })
        assertNull(fragment.monthHolders[0].smallMonthView.events)
        assertEquals(View.VISIBLE, fragment.topNavigationBinding.navigationContainer.visibility)
    }

    @Test
    fun printEventsList() {
        waitUntil { list.lastHash != 0 }
        idle()
        list.print()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(999))
        assertEquals(1, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
    }
}
