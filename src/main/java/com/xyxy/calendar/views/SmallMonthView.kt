package com.xyxy.calendar.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.xyxy.calendar.formatting.Formatter
import com.xyxy.calendar.models.Event

class SmallMonthView(context: Context) : View(context) {
    var events: ArrayList<Event>? = null
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }

    fun setEvents(events: ArrayList<Event>?) {
        this.events = events
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        events.orEmpty().map { Formatter.getDateTimeFromTS(it.startTS).dayOfMonth - 1 }.toSet().forEach {
            canvas.drawCircle((it % 7 + 0.5f) * width / 7, (it / 7 + 0.5f) * height / 5, 4f, paint)
        }
    }
}
