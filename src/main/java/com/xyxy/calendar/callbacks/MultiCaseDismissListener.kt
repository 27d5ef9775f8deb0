/*
 * On dismiss, passes the target EventTypeDialog's current eventType to its callback; that value is
 * null if no type was given or saved.
 */
package com.xyxy.calendar.callbacks

import android.content.DialogInterface
import com.xyxy.calendar.dialogs.EventTypeDialog

class MultiCaseDismissListener(val caseId: Int, val target: Any?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = (target as EventTypeDialog).let { it.callback(it.eventType) }
}
