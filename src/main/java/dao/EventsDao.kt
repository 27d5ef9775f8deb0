/*
 * Stores events and event types in SQLite. EventsDatabase creates both tables, and EventsDaoImpl
 * reads rows by column position and writes them through ContentValues. The column order in
 * onCreate and the index reads must therefore change together.
 */
package dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.xyxy.calendar.models.Event
import com.xyxy.calendar.models.EventType

class EventsDatabase(context: Context) : SQLiteOpenHelper(context, "events.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // Column indexes used on read: 0 id, 1 event_type, 2 type, 3 start_ts, 4 end_ts, 5 title,
        // 6 reminders, 7 repetition_exceptions, 8 import_id.
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, event_type INTEGER, type INTEGER, start_ts INTEGER, end_ts INTEGER, title TEXT, reminders TEXT, repetition_exceptions TEXT, import_id TEXT)")
        db.execSQL("CREATE TABLE event_types (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, color INTEGER, caldav_calendar_id INTEGER, type INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Returns the writable database.
     */
    fun b(): SQLiteDatabase = writableDatabase
}

class EventsDaoImpl(val database: EventsDatabase) {
    fun getEvents(selection: String? = null, vararg args: Any): ArrayList<Event> =
        database.readableDatabase.query("events", null, selection, args.map { it.toString() }.toTypedArray(), null, null, "start_ts").use {
            val events = ArrayList<Event>()
            while (it.moveToNext()) {
                // Stored comma-joined; an empty string gives an empty list.
                val exceptions = it.getString(7).split(',').filter { code -> code.isNotEmpty() }
                // The constructor's argument order differs from the column order, hence indexes 3,
                // 4 and 5 come before 1 and 2.
                events.add(Event(it.getLong(0), it.getLong(3), it.getLong(4), it.getString(5), it.getLong(1), it.getInt(2), it.getString(6), exceptions, it.getString(8)))
            }
            events
        }

    fun getEventById(id: Long) = getEvents("id = ?", id).firstOrNull()

    /**
     * id is left out so SQLite assigns it; returns the new row id, or -1 on failure.
     */
    fun insertEvent(event: Event) = database.writableDatabase.insert("events", null, ContentValues().apply {
        put("event_type", event.eventType)
        put("type", event.type)
        put("start_ts", event.startTS)
        put("end_ts", event.endTS)
        put("title", event.title)
        put("reminders", event.reminders)
        put("repetition_exceptions", event.repetitionExceptions.joinToString(","))
        put("import_id", event.importId)
    })

    fun getEventTypes(): List<EventType> = database.readableDatabase.query("event_types", null, null, null, null, null, "id").use {
        val types = ArrayList<EventType>()
        while (it.moveToNext()) {
            types.add(EventType(it.getLong(0), it.getString(1), it.getInt(2), it.getInt(3), it.getInt(4)))
        }
        types
    }

    /**
     * CONFLICT_REPLACE: a null id inserts a new row and an existing id replaces that row; returns
     * the row id.
     */
    fun insertEventType(eventType: EventType) = database.writableDatabase.insertWithOnConflict("event_types", null, ContentValues().apply {
        put("id", eventType.id)
        put("title", eventType.title)
        put("color", eventType.color)
        put("caldav_calendar_id", eventType.caldavCalendarId)
        put("type", eventType.type)
    }, SQLiteDatabase.CONFLICT_REPLACE)
}
