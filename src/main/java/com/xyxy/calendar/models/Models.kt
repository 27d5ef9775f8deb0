/*
 * Plain data for events, reminders and event types as they are stored in SQLite.
 */
package com.xyxy.calendar.models

data class Event(
    var id: Long? = null,
    var startTS: Long = 0L,
    var endTS: Long = 0L,
    var title: String = "",
    var eventType: Long = 1L,
    var type: Int = 0,
    var reminders: String = "",
    var repetitionExceptions: List<String> = emptyList(),
    var importId: String = "",
) {
    /**
     * Reminders are comma-separated minutes:type pairs: 10:0,60:1 gives Reminder(10, 0) and
     * Reminder(60, 1), and an empty string gives none.
     */
    fun getReminders() = reminders.split(',').filter { it.isNotEmpty() }.map { it.split(':').let { (minutes, type) -> Reminder(minutes.toInt(), type.toInt()) } }
}

data class Reminder(val minutes: Int, val type: Int)

class EventRelation(val dayCode: String)

data class EventType(var id: Long?, var title: String, var color: Int, var caldavCalendarId: Int = 0, var type: Int = 0)
