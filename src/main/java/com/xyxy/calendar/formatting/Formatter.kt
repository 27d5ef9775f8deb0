package com.xyxy.calendar.formatting

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object Formatter {
    private const val DAY_CODE_PATTERN = "yyyyMMdd"

    fun getDateTimeFromCode(dayCode: String): DateTime = DateTimeFormat.forPattern(DAY_CODE_PATTERN).parseDateTime(dayCode)

    fun getDayCodeFromDateTime(dateTime: DateTime): String = dateTime.toString(DAY_CODE_PATTERN)

    fun getDateTimeFromTS(ts: Long) = DateTime(ts * 1000L)

    fun today() = getDayCodeFromDateTime(DateTime.now())

    fun fromTimestamp(ts: Long) = getDayCodeFromDateTime(getDateTimeFromTS(ts))
}
