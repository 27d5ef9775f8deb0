/*
 * Switches views between VISIBLE and GONE, so hidden views take no layout space.
 */
package views

import android.view.View

object ViewHelpers {
    fun beVisibleIf(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun beGone(view: View) = beVisibleIf(view, false)
}
