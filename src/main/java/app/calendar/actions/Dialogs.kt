/*
 * Builds three dialogs that each show as soon as they are constructed: a numeric entry using one
 * of two layouts, an export picker that lists event types as checkboxes, and a plain message. Each
 * passes the shown AlertDialog to MultiCaseLambda with a fixed case number and itself as target.
 */
package app.calendar.actions

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xyxy.calendar.R
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.adapters.FilterEventTypeAdapter
import com.xyxy.calendar.dialogs.showDialog
import databinding.DialogCustomPeriodBinding
import databinding.DialogCustomRepeatIntervalBinding
import databinding.DialogExportEventsBinding
import extensions.ContextExtensions
import java.io.File

class CustomValueDialog(val activity: Activity, kind: Int) {
    var dialog: AlertDialog? = null
    /**
     * Both bindings are inflated eagerly and must stay declared above init, since Kotlin runs
     * initializers in textual order.
     */
    val repeatIntervalBinding = DialogCustomRepeatIntervalBinding(View.inflate(activity, R.layout.dialog_custom_repeat_interval, null))
    val periodBinding = DialogCustomPeriodBinding(View.inflate(activity, R.layout.dialog_custom_period, null))

    init {
        // Kind 0 shows the repeat-interval layout; any other kind shows the period layout.
        MultiCaseLambda(kind, this)(showDialog(activity, if (kind == 0) repeatIntervalBinding.root else periodBinding.root))
    }
}

class ExportEventsDialog(val activity: SettingsActivity, val file: File) {
    val config = ContextExtensions.getConfig(activity)
    val binding = DialogExportEventsBinding(View.inflate(activity, R.layout.dialog_export_events, null))

    init {
        binding.eventTypesList.layoutManager = LinearLayoutManager(activity)
        // Every listed type starts checked, because FilterItem defaults checked to true.
        binding.eventTypesList.adapter = FilterEventTypeAdapter(ContextExtensions.getEventsHelper(activity).getEventTypes())
        MultiCaseLambda(5, this)(showDialog(activity, binding.root))
    }
}

class DialogHolder(val activity: Activity, message: String) {
    var dialog: AlertDialog? = null

    init {
        MultiCaseLambda(8, this)(showDialog(activity, TextView(activity).apply { text = message }))
    }
}
