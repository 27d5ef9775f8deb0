/*
 * Routes a click by caseId; target and extra must have the types that each case casts to, or a
 * ClassCastException follows.
 */
package com.xyxy.calendar.listeners

import android.app.AlertDialog
import android.view.View
import app.calendar.actions.ExportEventsAction
import app.calendar.actions.ExportEventsDialog
import com.xyxy.calendar.dialogs.EventTypeDialog
import com.xyxy.calendar.handlers.DialogActionHandler

class MultiCaseClickListener(val target: Any?, val caseId: Int, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            // save dismisses only on success, so an empty title keeps the dialog open.
            9 -> (target as EventTypeDialog).save(extra as AlertDialog)
            11 -> (target as ExportEventsDialog).let { ExportEventsAction(it, it.file, extra as AlertDialog, true, true)() }
            else -> {
                (extra as DialogActionHandler).action()
                (target as AlertDialog).dismiss()
            }
        }
    }
}
