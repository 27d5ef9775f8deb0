/*
 * Only kind 28 acts: it shows the YearFragment's navigation container, and other kinds do nothing.
 */
package com.xyxy.calendar.tasks

import com.xyxy.calendar.fragments.YearFragment
import views.ViewHelpers

class MultiCaseRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        if (kind == 28) ViewHelpers.beVisibleIf((target as YearFragment).topNavigationBinding.navigationContainer, true)
    }
}
