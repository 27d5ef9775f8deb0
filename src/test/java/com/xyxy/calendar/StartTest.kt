package com.xyxy.calendar

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xyxy.calendar.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun mainActivityShowsStoredEvents() {
        storeEvent("Dentist", 1797933600)
        storeEvent("Standup", 1797760800)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.calendar_events_list)
        waitUntil { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        println("MainActivity shows: $rows")
        assertEquals(listOf("Standup", "Dentist"), rows.map { it.substringAfter("  ") })
    }
}
