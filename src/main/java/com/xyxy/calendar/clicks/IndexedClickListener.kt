/*
 * On click, runs the target NeutralActionDialog's neutral action, then dismisses its dialog when
 * that field is set.
 */
package com.xyxy.calendar.clicks

import android.view.View
import com.xyxy.calendar.prompts.NeutralActionDialog

class IndexedClickListener(val index: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as NeutralActionDialog).neutralAction()
        target.dialog?.dismiss()
    }
}
