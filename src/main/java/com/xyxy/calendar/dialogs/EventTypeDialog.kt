package com.xyxy.calendar.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import app.calendar.actions.MultiCaseLambda
import com.xyxy.calendar.R
import com.xyxy.calendar.models.EventType
import commons.ContextHelpers
import databinding.DialogEventTypeBinding
import extensions.ContextExtensions

fun showDialog(activity: Activity, view: View?, neutral: CharSequence? = null) = g.i_2(activity).apply {
    setView(view)
    setButton(-1, activity.getText(android.R.string.ok), null as DialogInterface.OnClickListener?)
    setButton(-2, activity.getText(android.R.string.cancel), null as DialogInterface.OnClickListener?)
    if (neutral != null) setButton(-3, neutral, null as DialogInterface.OnClickListener?)
    show()
}

class EventTypeDialog(val activity: Activity, var eventType: EventType? = null, kind: Int = 3, val callback: (EventType?) -> Unit = {}) {
    var dialog: g.i_2? = null
    val binding = DialogEventTypeBinding(View.inflate(activity, R.layout.dialog_event_type, null))

    init {
        binding.typeTitle.setText(eventType?.title)
        MultiCaseLambda(kind, this)(showDialog(activity, binding.root))
    }

    fun save(dialog: g.i_2) {
        val title = binding.typeTitle.text.toString().trim()
        if (title.isEmpty()) return ContextHelpers.toast(R.string.title_empty, 0, activity)
        val type = eventType ?: EventType(null, title, activity.getColor(R.color.default_event_type_color))
        type.title = title
        type.id = ContextExtensions.getEventsHelper(activity).insertEventType(type)
        eventType = type
        callback(type)
        dialog.dismiss()
    }
}
