/*
 * Hands out the shared EventsHelper, its DAO and config, and posts or schedules event reminders;
 * alarms target NotificationReceiver and are keyed by event id.
 */
package extensions

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.xyxy.calendar.R
import com.xyxy.calendar.formatting.Formatter
import com.xyxy.calendar.models.Event
import com.xyxy.calendar.receivers.NotificationReceiver
import events.EventsHelper
import helpers.ActivityUtils
import helpers.Config

object ContextExtensions {
    private var eventsHelper: EventsHelper? = null

    fun getEventsHelper(context: Context): EventsHelper =
        eventsHelper?.takeIf { it.context == context.applicationContext } ?: EventsHelper(context.applicationContext).also { eventsHelper = it }

    fun getCalDAVHelper(context: Context) = getEventsHelper(context)

    fun getConfig(context: Context) = Config(context)

    fun getEventsDB(context: Context) = getEventsHelper(context).eventsDao

    fun refresh(context: Context) = ActivityUtils.updateWidgets(context)

    fun notifyEvent(context: Context, event: Event) {
        val manager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists does not duplicate it, so this can run before
        // each notification.
        manager.createNotificationChannel(NotificationChannel("reminders", context.getString(R.string.reminders), NotificationManager.IMPORTANCE_HIGH))
        val notification = Notification.Builder(context, "reminders")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(event.title)
            .setContentText(Formatter.getDateTimeFromTS(event.startTS).toString("yyyy-MM-dd HH:mm"))
            .build()
        // Using the event id as notification id means a later reminder for the same event replaces
        // the earlier one.
        manager.notify(event.id!!.toInt(), notification)
    }

    fun scheduleNextEventReminder(context: Context, event: Event, showToasts: Boolean) {
        val now = System.currentTimeMillis()
        // Reminder times are in milliseconds. With start S and reminders of 10 and 60 minutes, the
        // candidates are (S - 600) * 1000 and (S - 3600) * 1000; the earliest one still in the
        // future wins, and if none is left no alarm is set.
        val next = event.getReminders().map { (event.startTS - it.minutes * 60L) * 1000L }.filter { it > now }.minOrNull() ?: return
        val intent = Intent(context, NotificationReceiver::class.java).putExtra("event_id", event.id)
        // The event id as request code gives each event its own PendingIntent; UPDATE_CURRENT
        // refreshes its extras, so rescheduling replaces that event's alarm.
        val pendingIntent = PendingIntent.getBroadcast(context, event.id!!.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        context.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC_WAKEUP, next, pendingIntent)
    }
}
