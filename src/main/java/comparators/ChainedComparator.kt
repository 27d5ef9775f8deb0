/*
 * Orders by the first comparator and breaks ties on endTS when kind is 11, on title otherwise;
 * tied items must be Events.
 */
package comparators

import com.xyxy.calendar.models.Event

class ChainedComparator(val first: Comparator<Any>, val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        val result = first.compare(a, b)
        if (result != 0) return result
        a as Event
        b as Event
        return if (kind == 11) a.endTS.compareTo(b.endTS) else a.title.compareTo(b.title)
    }
}
