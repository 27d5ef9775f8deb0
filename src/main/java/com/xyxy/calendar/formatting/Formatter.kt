/*
 * Converts between yyyyMMdd day codes, Joda DateTimes and second-based timestamps, all in the
 * default time zone; a parsed code gives local midnight.
 */
package com.xyxy.calendar.formatting

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object Formatter {
    fun getDateTimeFromCode(dayCode: String): DateTime = DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(dayCode)

    fun getDayCodeFromDateTime(dateTime: DateTime): String = dateTime.toString("yyyyMMdd")

    fun getDateTimeFromTS(ts: Long) = DateTime(ts * 1000L)

    fun today() = getDayCodeFromDateTime(DateTime.now())

    fun fromTimestamp(ts: Long) = getDayCodeFromDateTime(getDateTimeFromTS(ts))
}
