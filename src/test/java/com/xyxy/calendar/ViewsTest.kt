/*
 * Robolectric tests of the events list, day view, year view and printing. They work through
 * MainActivity's first fragment and through the kinds of DispatchRunnable and MultiCaseLambda.
 */
package com.xyxy.calendar

import android.os.*
import android.view.View
import android.widget.TextView
import app.calendar.actions.MultiCaseLambda
import app.calendar.dispatch.DispatchRunnable
import com.xyxy.calendar.activities.MainActivity
import com.xyxy.calendar.fragments.*
import com.xyxy.calendar.loaders.EventsLoader
import com.xyxy.calendar.models.Event
import org.joda.time.DateTime
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val main by lazy { start<MainActivity>() }
    private val list get() = main.fragments[0] as EventsListFragment
    private fun titles(events: List<*>) = events.map { (it as Event).title }

    private fun shownRows(): List<TextView> {
        // Standup starts 172800 s, or two days, before Dentist, so it is listed first.
        storeEvent("Dentist", 1797933600)
        storeEvent("Standup", 1797760800)
        val rows = list.binding.calendarEventsList
        waitUntil { rows.adapter!!.itemCount == 2 }
        rows.measure(0, 0)
        // Lays the list out at 1080x1920 so that both rows exist as child views.
        rows.layout(0, 0, 1080, 1920)
        return List(2) { rows.getChildAt(it) as TextView }
    }

    @Test
    fun mainActivityShowsStoredEvents() {
        val rows = shownRows().map { it.text.toString() }
        println("MainActivity shows: $rows")
        // The title is the part of the row text after its first double space.
        assertEquals(listOf("Standup", "Dentist"), rows.map { it.substringAfter("  ") })
    }

    @Test
    fun rowClickOpensItsDayOnceWithRemovableEvents() {
        val row = shownRows()[1]
        // Two clicks still leave a single DayFragment, for Dentist's day 20261222.
        repeat(2) { row.performClick() }
        val day = main.fragments.single { it is DayFragment } as DayFragment
        assertEquals("20261222", day.dayCode)
        waitUntil { day.binding.dayEvents.adapter != null }
        val adapter = day.binding.dayEvents.adapter as adapters.DayEventsAdapter
        assertEquals(listOf("Dentist"), titles(adapter.events))
        // Kind 12 with index 0 removes that event from the adapter.
        DispatchRunnable(adapter, 12, arrayListOf(0)).run()
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun unchangedOrSkippedListsAreNotShownAgain() {
        storeEvent("A", 100)
        waitUntil { list.events.size == 1 }
        val shown = list.events
        val loader = EventsLoader(app, list)
        // An equal list, and any list while skipUpdates is set, must leave the same events object
        // in place.
        MultiCaseLambda(13, loader)(ArrayList(shown))
        list.skipUpdates = true
        MultiCaseLambda(13, loader)(arrayListOf(Event()))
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
        // Arguments are Event(id, start, end, title). c starts at 2 and the others at 1; d ends at
        // 3, while a and b end at 5 and differ only by title.
        val events = arrayListOf<Any>(Event(startTS = 2, title = "c"), Event(1, 1, 5, "b"), Event(2, 1, 5, "a"), Event(3, 1, 3, "d"))
        DispatchRunnable(list, 16, events).run()
        // The result fits ordering by start, then end, then title.
        assertEquals(listOf("d", "a", "b", "c"), titles(list.events))
        val detached = EventsListFragment()
        // A fragment that was never attached drops the list.
        DispatchRunnable(detached, 16, events).run()
        assertTrue(detached.events.isEmpty())
    }

    @Test
    fun yearViewMarksEveryDayOfAnEvent() {
        val year = DateTime.now().year
        // The trip runs from noon on 10 March to noon on 12 March of the current year.
        storeEvent("Trip", DateTime(year, 3, 10, 12, 0).millis / 1000, DateTime(year, 3, 12, 12, 0).millis / 1000)
        val fragment = YearFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fragments_holder, fragment).commitNow()
        val march = fragment.monthHolders[2].smallMonthView
        waitUntil { march.events != null }
        // One marker for each covered day in March, and none in January.
        assertEquals(listOf(10, 11, 12), march.events!!.map { DateTime(it.startTS * 1000).dayOfMonth })
        assertNull(fragment.monthHolders[0].smallMonthView.events)
        assertEquals(View.VISIBLE, fragment.topNavigationBinding.navigationContainer.visibility)
    }

    @Test
    fun printEventsListThenRestore() {
        waitUntil { list.lastHash != 0 }
        idle()
        list.print()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(999))
        // After 999 ms the next main-looper task is 1 ms away, so it is due 1000 ms after print.
        assertEquals(1, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
    }
}
