/*
 * Aliases the calendar fragments under shorter names and adds a click handler that opens
 * EventActivity for an event.
 */
package fragments

import android.content.Intent
import com.xyxy.calendar.activities.EventActivity
import com.xyxy.calendar.models.Event

typealias DayEventsController = com.xyxy.calendar.fragments.DayFragment
typealias EventsFragment = com.xyxy.calendar.fragments.EventsListFragment
typealias MonthEventsController = com.xyxy.calendar.fragments.EventsListFragment

/**
 * Passes the event id as the event_id extra. An argument that is not an Event throws
 * ClassCastException.
 */
class DayEventsListener(val fragment: DayEventsController, val kind: Int) : (Any?) -> Any? {
    override fun invoke(event: Any?) =
        fragment.startActivity(Intent(fragment.requireContext(), EventActivity::class.java).putExtra("event_id", (event as Event).id))
}
