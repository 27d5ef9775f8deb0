/*
 * Lists one day's events as rows and wraps a comparator so that bit 0 of a flag can flip its
 * order.
 */
package adapters

import android.widget.TextView
import com.simplemobiletools.commons.views.MyRecyclerView
import com.xyxy.calendar.activities.SimpleActivity
import com.xyxy.calendar.adapters.RowAdapter
import com.xyxy.calendar.models.Event

class DayEventsAdapter(val activity: SimpleActivity, val events: ArrayList<Any>, val recyclerView: MyRecyclerView, val dayCode: String, val itemClick: (Any?) -> Any?) : RowAdapter() {
    override val rows get() = events

    override fun bind(view: TextView, item: Any?) {
        val event = item as Event
        view.text = event.title
        view.setOnClickListener { itemClick(event) }
    }

    /**
     * Removing from the highest position down keeps the positions still pending valid; for [1, 3],
     * index 3 goes before 1.
     */
    fun removeSelectedItems(positions: ArrayList<Int>) = positions.sortedDescending().forEach {
        events.removeAt(it)
        notifyItemRemoved(it)
    }
}

class EventFilter(val comparator: Comparator<Any>, val sortOrderFlag: Int, val kind: Int) : Comparator<Any> {
    /**
     * Flag 3 has bit 0 set, so results are negated and the order is descending; flag 2 keeps
     * ascending order.
     */
    override fun compare(first: Any, second: Any) = comparator.compare(first, second) * if (sortOrderFlag and 1 != 0) -1 else 1
}
