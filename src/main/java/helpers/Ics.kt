/*
 * Imports and exports events as iCalendar text. The importer builds one Event between each
 * BEGIN:VEVENT and END:VEVENT, stores the new ones through the events DAO and sums the outcome
 * into an ImportResult. The exporter writes UTC times and reports success to a callback.
 */
package helpers

import android.content.Context
import com.xyxy.calendar.models.Event
import extensions.ContextExtensions
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.io.File
import java.io.IOException
import java.io.OutputStream

enum class ImportResult { IMPORT_FAIL, IMPORT_OK, IMPORT_PARTIAL, IMPORT_NOTHING_NEW }

class IcsImporter(val context: Context) {
    fun importEvents(path: String, defaultEventTypeId: Long, calDAVCalendarId: Int, overrideFileEventTypes: Boolean, importedIds: ArrayList<Long>): ImportResult {
        val dao = ContextExtensions.getEventsDB(context)
        // Import ids already stored, read once before parsing. An event whose UID is among them is
        // skipped, not counted as failed.
        val existing = dao.getEvents().map { it.importId }.toSet()
        var imported = 0
        var failed = 0
        try {
            val lines = File(path).readLines().map { it.trim() }
            var event: Event? = null
            for (line in lines) {
                // For DTSTART;VALUE=DATE:20261225 the key is DTSTART and the value is 20261225,
                // because parameters after ';' are dropped.
                val key = line.substringBefore(':').substringBefore(';')
                val value = line.substringAfter(':')
                when {
                    line == "BEGIN:VEVENT" -> event = Event(eventType = defaultEventTypeId)
                    event == null -> {}
                    line == "END:VEVENT" -> {
                        // An event whose start is still 0 or whose UID is empty counts as failed.
                        // An end that falls before its start is moved to the start.
                        if (event.startTS == 0L || event.importId.isEmpty()) failed++
                        else if (event.importId !in existing) {
                            importedIds.add(dao.insertEvent(event.apply { if (endTS < startTS) endTS = startTS }))
                            imported++
                        }
                        event = null
                    }
                    key == "UID" -> event.importId = value
                    key == "SUMMARY" -> event.title = value
                    key == "DTSTART" -> event.startTS = parseTime(value)
                    // A date-only end is exclusive, so one second is taken off: DTEND 20261226
                    // ends at 23:59:59 on 25 December.
                    key == "DTEND" -> event.endTS = parseTime(value) - if (value.length == 8) 1 else 0
                }
            }
        } catch (e: Exception) {
            // Any throw fails the whole import, for example a missing file or a time that cannot
            // be parsed.
            return ImportResult.IMPORT_FAIL
        }
        // Example: two new events give IMPORT_OK, the same file again gives IMPORT_NOTHING_NEW,
        // and one bad event with one new event gives IMPORT_PARTIAL.
        return when {
            failed > 0 && imported == 0 -> ImportResult.IMPORT_FAIL
            failed > 0 -> ImportResult.IMPORT_PARTIAL
            imported == 0 -> ImportResult.IMPORT_NOTHING_NEW
            else -> ImportResult.IMPORT_OK
        }
    }

    private fun parseTime(value: String): Long {
        // Eight characters means a date, and anything else a date-time. A trailing Z selects UTC;
        // otherwise the default zone is used.
        val format = DateTimeFormat.forPattern(if (value.length == 8) "yyyyMMdd" else "yyyyMMdd'T'HHmmss")
        return (if (value.endsWith("Z")) format.withZoneUTC() else format).parseDateTime(value.removeSuffix("Z")).millis / 1000L
    }
}

class IcsExporter(val context: Context) {
    fun exportEvents(outputStream: OutputStream, events: List<Event>, showExportingToast: Boolean, callback: (Boolean) -> Unit) {
        val success = try {
            outputStream.bufferedWriter().use { out ->
                out.write("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//xyxy//calendar//EN\r\n")
                events.forEach {
                    // UID falls back to the row id when the import id is empty.
                    out.write("BEGIN:VEVENT\r\nUID:${it.importId.ifEmpty { "${it.id}" }}\r\nSUMMARY:${it.title}\r\n")
                    out.write("DTSTART:${formatTime(it.startTS)}\r\nDTEND:${formatTime(it.endTS)}\r\nEND:VEVENT\r\n")
                }
                out.write("END:VCALENDAR\r\n")
            }
            true
        } catch (e: IOException) {
            false
        }
        callback(success)
    }

    /**
     * Converts seconds to UTC text: 1797933600 becomes 20261222T100000Z.
     */
    private fun formatTime(ts: Long) = DateTime(ts * 1000L, DateTimeZone.UTC).toString("yyyyMMdd'T'HHmmss'Z'")
}
