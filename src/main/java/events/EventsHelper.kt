/*
 * Wraps EventsDaoImpl with event type lookups, creation and export filtering; each lookup rereads
 * all types.
 */
package events

import android.content.Context
import com.xyxy.calendar.models.Event
import com.xyxy.calendar.models.EventType
import dao.EventsDaoImpl
import dao.EventsDatabase

class EventsHelper(val context: Context) {
    val eventsDao = EventsDaoImpl(EventsDatabase(context))

    fun getEventTypes() = eventsDao.getEventTypes()

    fun getEventTypeByCalendarId(calendarId: Int) = getEventTypes().firstOrNull { it.caldavCalendarId == calendarId }

    /**
     * Returns -1 when no type has that type value.
     */
    fun findEventTypeId(type: Int) = getEventTypes().firstOrNull { it.type == type }?.id ?: -1L

    fun createEventType(title: String, isColorResource: Boolean, color: Int, type: Int) =
        insertEventType(EventType(null, title, if (isColorResource) context.getColor(color) else color, 0, type))

    fun insertEventType(eventType: EventType) = eventsDao.insertEventType(eventType)

    /**
     * Keyed by event id; the type must already have an id.
     */
    fun getEventsForType(eventType: EventType, kind: Int) = eventsDao.getEvents("event_type = ?", eventType.id!!).associateBy { it.id!! }

    fun getEventsToExport(eventTypeIds: List<Long>, events: Boolean, tasks: Boolean, pastEvents: Boolean): List<Event> {
        val now = System.currentTimeMillis() / 1000L
        // now is in seconds, and type 1 counts as a task. Without pastEvents, an event that ends
        // at or after now stays.
        return eventsDao.getEvents().filter { it.eventType in eventTypeIds && (if (it.type == 1) tasks else events) && (pastEvents || it.endTS >= now) }
    }
}
