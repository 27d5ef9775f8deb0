/*
 * Small Runnable and callback jobs that each do one UI step. They scroll the events list to its
 * top, apply an event type's color and the visibility of the delete button, reload every events
 * list, or show a toast for an export result.
 */
package tasks

import android.widget.Toast
import com.xyxy.calendar.R
import com.xyxy.calendar.activities.EventActivity
import com.xyxy.calendar.activities.MainActivity
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.fragments.EventsListFragment
import commons.ContextHelpers
import databinding.EventBinding
import databinding.EventsBinding
import models.SyncCalendar
import views.ViewHelpers

class BindingTask(val kind: Int, val binding: EventsBinding) : Runnable {
    override fun run() {
        binding.calendarEventsList.scrollToPosition(0)
    }
}

class EventActivityTask(val binding: EventBinding, val canDelete: Boolean, val activity: EventActivity, val color: Int, val calendar: SyncCalendar) : Runnable {
    override fun run() {
        activity.updateEventTypeColor(color)
        // Uses GONE, not INVISIBLE, so the hidden delete button takes no space.
        ViewHelpers.beVisibleIf(binding.eventDelete, canDelete)
    }
}

class MainActivityTask(val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        // Only EventsListFragment instances among the activity's fragments reload; all other
        // fragments are skipped.
        activity.fragments.filterIsInstance<EventsListFragment>().forEach { it.loadEvents() }
    }
}

/**
 * Receives the export success flag and shows the matching short toast.
 */
class SettingsActivityTask(val activity: SettingsActivity, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) =
        ContextHelpers.toast(if (success) R.string.exporting_successful else R.string.exporting_failed, Toast.LENGTH_SHORT, activity)
}
