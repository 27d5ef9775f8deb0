/*
 * Receives the reminder alarm set by scheduleNextEventReminder, whose intent carries event_id, and
 * runs BackgroundAction case -1 off the main thread.
 */
package com.xyxy.calendar.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.calendar.handlers.BackgroundAction
import threads.BackgroundThreads

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) =
        BackgroundThreads.ensureBackgroundThread { BackgroundAction(this, context, intent, -1)() }
}
