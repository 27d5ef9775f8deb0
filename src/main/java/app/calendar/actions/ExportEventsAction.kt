/*
 * When run, this action saves the chosen export options to shared preferences, then collects the
 * event types from the list adapter that pass AdapterLambdas.exportSelector. It passes them with
 * the target file to the activity's exportEvents and finally dismisses the dialog, so the dialog
 * stays open until the export call returns.
 */
package app.calendar.actions

import android.app.AlertDialog
import android.content.SharedPreferences

import androidx.recyclerview.widget.RecyclerView

import com.xyxy.calendar.adapters.AdapterLambdas
import com.xyxy.calendar.adapters.FilterEventTypeAdapter

import java.io.File
import java.util.ArrayList

import kotlin.jvm.internal.Lambda

/** Stores the chosen export settings, exports the selected event types to [exportFile] and closes [dialog]. */
class ExportEventsAction(val owner: ExportEventsDialog, val exportFile: File, val dialog: AlertDialog, val exportEvents: Boolean, val exportTasks: Boolean) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val prefs: SharedPreferences = owner.config.prefs
        val lastExportPath = m9.h_2.w1(exportFile.absolutePath)
        // Each option is written through its own editor and apply(), so the four values are stored
        // as separate asynchronous writes rather than one batch.
        prefs.edit().putString("last_export_path", lastExportPath).apply()
        prefs.edit().putBoolean("export_events", exportEvents).apply()
        prefs.edit().putBoolean("export_tasks", exportTasks).apply()
        prefs.edit().putBoolean("export_past_events", owner.binding.exportPastEventsCheckbox.isChecked).apply()

        val adapter: RecyclerView.Adapter<*>? = owner.binding.eventTypesList.adapter
        // The adapter must be a FilterEventTypeAdapter; a null or different adapter makes this
        // cast throw before anything is exported.
        val eventTypes: ArrayList<*> = (adapter as FilterEventTypeAdapter).items.asSequence().filter(AdapterLambdas.exportSelector).toCollection(ArrayList())

        owner.activity.exportEvents(exportFile, eventTypes)
        dialog.dismiss()
    }
}
