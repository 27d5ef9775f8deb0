/*
 * Shows a message dialog with a labelled neutral button and passes it to cases 7 then 9. The local
 * dialog shadows the field, which this init leaves null.
 */
package com.xyxy.calendar.prompts

import android.app.Activity
import android.app.AlertDialog
import android.widget.TextView
import app.calendar.actions.MultiCaseLambda
import com.xyxy.calendar.dialogs.showDialog

class NeutralActionDialog(val activity: Activity, message: String, neutralLabel: String, val neutralAction: () -> Unit) {
    var dialog: AlertDialog? = null

    init {
        val dialog = showDialog(activity, TextView(activity).apply { text = message }, neutralLabel)
        MultiCaseLambda(7, this)(dialog)
        MultiCaseLambda(9, this)(dialog)
    }
}
