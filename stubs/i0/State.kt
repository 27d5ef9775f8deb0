// Stand-in for shrunk state holders; n_2 the CalDAV sync (no server: calendars to event types).
package i0

import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.models.EventType
import databinding.SettingsBinding
import extensions.ContextExtensions
import models.SyncCalendar

class d1_2<T>(var value: T)

class i3_2<T>(val value: T)

class n_2(val ids: List<Int>, val activity: SettingsActivity, val calendars: ArrayList<*>, val binding: SettingsBinding, val kind: Int) : Runnable {
    override fun run() {
        val helper = ContextExtensions.getEventsHelper(activity)
        calendars.map { it as SyncCalendar }.filter { it.id in ids && helper.getEventTypeByCalendarId(it.id) == null }.forEach {
            helper.insertEventType(EventType(null, it.title, it.color, it.id))
        }
    }
}
