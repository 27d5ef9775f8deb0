/*
 * Orders Event objects by start time, earliest first. Any other type throws.
 */
package sorting

import com.xyxy.calendar.models.Event

class SortKeyBuilder(val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any) = (a as Event).startTS.compareTo((b as Event).startTS)
}
