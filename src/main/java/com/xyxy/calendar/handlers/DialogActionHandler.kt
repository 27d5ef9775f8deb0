/*
 * Shows a message dialog for MultiCaseLambda case 6; MultiCaseClickListener's default branch later
 * runs action and dismisses the dialog.
 */
package com.xyxy.calendar.handlers

import android.app.Activity
import android.widget.TextView
import app.calendar.actions.MultiCaseLambda
import com.xyxy.calendar.dialogs.showDialog

class DialogActionHandler(val activity: Activity, message: String, val action: () -> Unit) {
    init {
        MultiCaseLambda(6, this)(showDialog(activity, TextView(activity).apply { text = message }))
    }
}
