/*
 * Offers a shared builder for OK/Cancel dialogs and a dialog that creates or renames an event
 * type; save validates the title, writes the type and reports it before closing.
 */
package com.xyxy.calendar.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import app.calendar.actions.MultiCaseLambda
import com.xyxy.calendar.R
import com.xyxy.calendar.models.EventType
import commons.ContextHelpers
import databinding.DialogEventTypeBinding
import extensions.ContextExtensions

/**
 * The buttons get no listeners here; a null neutral label leaves the neutral button hidden.
 */
fun showDialog(activity: Activity, view: View?, neutral: CharSequence? = null): AlertDialog = AlertDialog.Builder(activity).setView(view)
    .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).setNeutralButton(neutral, null).show()

class EventTypeDialog(val activity: Activity, var eventType: EventType? = null, kind: Int = 3, val callback: (EventType?) -> Unit = {}) {
    var dialog: AlertDialog? = null
    val binding = DialogEventTypeBinding(View.inflate(activity, R.layout.dialog_event_type, null))

    init {
        binding.typeTitle.setText(eventType?.title)
        MultiCaseLambda(kind, this)(showDialog(activity, binding.root))
    }

    fun save(dialog: AlertDialog) {
        val title = binding.typeTitle.text.toString().trim()
        // Returning before dismiss keeps the dialog open for another try.
        if (title.isEmpty()) return ContextHelpers.toast(R.string.title_empty, Toast.LENGTH_SHORT, activity)
        val type = eventType ?: EventType(null, title, activity.getColor(R.color.default_event_type_color))
        type.title = title
        // A null id inserts a new row, and an existing id replaces that row. Storing the returned
        // id makes a later save update the same row.
        type.id = ContextExtensions.getEventsHelper(activity).insertEventType(type)
        eventType = type
        callback(type)
        dialog.dismiss()
    }
}
