/*
 * Shows a list of event type titles at once; a tap wraps the callback and the type at that index
 * in a PendingSelection for DispatchRunnable case 13.
 */
package app.calendar.dispatch

import android.app.Activity
import android.app.AlertDialog
import dialogs.PendingSelection
import extensions.ContextExtensions

class DialogHost(val activity: Activity, val callback: (Any?) -> Any?) {
    private val eventTypes = ContextExtensions.getEventsHelper(activity).getEventTypes()
    private val dialog = AlertDialog.Builder(activity).setItems(eventTypes.map { it.title }.toTypedArray()) { _, which ->
        DispatchRunnable(this, 13, PendingSelection(callback, eventTypes[which])).run()
    }.show()

    fun dismiss() = dialog.dismiss()
}
