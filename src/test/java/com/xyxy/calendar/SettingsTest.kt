/*
 * Robolectric tests for the settings screen and its dialogs. Most cases call BackgroundAction or
 * DispatchRunnable with a kind number. They then check views, stored preferences, broadcasts or
 * the latest toast, and they poll through waitUntil where work finishes on another thread.
 */
package com.xyxy.calendar

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.*
import app.calendar.actions.*
import app.calendar.dispatch.DispatchRunnable
import app.calendar.handlers.BackgroundAction
import bindings.RadioGroupDialogBinding
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.dialogs.EventTypeDialog
import com.xyxy.calendar.handlers.DialogActionHandler
import com.xyxy.calendar.models.EventType
import com.xyxy.calendar.prompts.NeutralActionDialog
import extensions.ContextExtensions
import filepicker.FilePickerController
import items.RadioItem
import java.io.*
import models.SyncCalendar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Lazy, so only tests that touch it build an activity. JUnit makes a new test instance, and so
     * a new activity, for each test.
     */
    private val activity by lazy { start<SettingsActivity>() }
    private val config get() = ContextExtensions.getConfig(app)

    @Test
    fun exportSettingsAsLines() {
        val out = ByteArrayOutputStream()
        // Kind 3 writes each map entry as key=value and a newline in insertion order, so
        // week_start comes before sync, and then shows the success toast.
        BackgroundAction(out, activity, linkedMapOf("week_start" to 1, "sync" to true), 3)()
        assertEquals(listOf("week_start=1\nsync=true\n", "Settings exported successfully"), listOf(out.toString(), toast))
    }

    @Test
    fun importedSettingsRebuildItems() {
        config.setCaldavSyncEnabled(true)
        // The flag is set before importing. Importing a map with caldav_sync true reports success,
        // and an empty map reports that there is nothing to import.
        DispatchRunnable(linkedMapOf("caldav_sync" to true), 9, activity).run()
        assertEquals("Settings imported successfully", toast)
        DispatchRunnable(linkedMapOf<Any, Any>(), 9, activity).run()
        assertEquals("No entries for importing", toast)
        // The checkbox follows the stored flag. The last broadcast carries the same action that
        // ActivityUtils.updateWidgets sends.
        assertTrue(activity.binding.settingsCaldavSync.isChecked)
        assertEquals("android.appwidget.action.APPWIDGET_UPDATE", shadowOf(app).broadcastIntents.last().action)
    }

    @Test
    fun shareFile() {
        // Sharing a real file starts a chooser whose wrapped intent has type text/plain and an
        // EXTRA_STREAM. A missing path shows the unknown-error toast instead.
        BackgroundAction(activity, File(app.filesDir, "a.txt").apply { writeText("x") }.path, app.packageName, 8)()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertNotNull(send.extras!!.get(Intent.EXTRA_STREAM))
        BackgroundAction(activity, "missing.txt", app.packageName, 8)()
        assertEquals("An unknown error occurred", toast)
    }

    @Test
    fun restoreSyncState() {
        val holder = activity.binding.settingsManageSyncedCalendarsHolder
        config.prefs.edit().putString("caldav_synced_calendar_ids", "3").apply()
        // The stored id 3 matches the given calendar, so kind 13 turns sync on and shows the
        // holder.
        BackgroundAction(activity, activity.binding, arrayListOf(SyncCalendar(3, "Work", 1)), 13)()
        assertTrue(config.isCaldavSyncEnabled() && holder.visibility == View.VISIBLE)
        // The event type for calendar 3 appears later, so the test polls for it.
        waitUntil { helper.getEventTypeByCalendarId(3) != null }
        // With no stored ids and an empty list, kind 13 turns sync back off and hides the holder.
        config.prefs.edit().clear().putBoolean("caldav_sync", true).apply()
        BackgroundAction(activity, activity.binding, arrayListOf<Any>(), 13)()
        assertFalse(config.isCaldavSyncEnabled() || holder.visibility == View.VISIBLE)
    }

    @Test
    fun filePickerListsFoldersFirstAndPicksFolderWithoutSubfolders() {
        // The tree holds folders a, b and b/x and files B and c. With pickFile true, all four
        // top-level entries are listed: folders first, then names ignoring case, giving a, b, B,
        // c.
        val root = File(app.filesDir, "r")
        File(root, "b/x").mkdirs()
        File(root, "a").mkdirs()
        File(root, "c").writeText("")
        File(root, "B").writeText("")
        val picker = FilePickerController(activity, root.path, true, false) {}
        // The constructor runs on the main thread, so the listing happens on a new thread and the
        // test polls for the adapter.
        waitUntil { picker.binding.filepickerList.adapter != null }
        assertEquals(listOf("a", "b", "B", "c"), (picker.binding.filepickerList.adapter as recycler.FilePickerAdapter).items.map { it.name })
        assertEquals(root.path, picker.binding.filepickerBreadcrumbs.text.toString())
        picker.openPath("$root/b")
        waitUntil { picker.prevPath == "$root/b" }
        assertTrue(picker.scrollStates.containsKey(root.path))
        var picked = ""
        // Folder mode starts at b/x, which has no subfolders. Reopening the current path after the
        // first update is expected to pick it.
        val folders = FilePickerController(activity, "$root/b/x", false, false) { picked = it }
        waitUntil { !folders.firstUpdate }
        folders.openPath(folders.currPath)
        waitUntil { picked == "$root/b/x" }
    }

    private val latest get() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Keeps the low four bits of softInputMode, which is the part these dialog tests compare.
     */
    private fun softInput(dialog: AlertDialog?) = dialog!!.window!!.attributes.softInputMode and 15

    @Test
    fun customValueDialogFocusesItsField() {
        val dialog = CustomValueDialog(activity, 0)
        assertTrue(softInput(dialog.dialog) == 5 && dialog.repeatIntervalBinding.dialogCustomRepeatIntervalValue.hasFocus())
    }

    @Test
    fun eventTypeSavedOnlyWithTitle() {
        var saved: EventType? = null
        // An empty title is refused with a toast. Once a title is typed, the dialog closes and its
        // type is the only one stored.
        val dialog = EventTypeDialog(activity) { saved = it }
        latest.getButton(-1).performClick()
        assertEquals("Title cannot be empty", toast)
        dialog.binding.typeTitle.setText("Sport")
        latest.getButton(-1).performClick()
        assertFalse(latest.isShowing)
        assertEquals(listOf(saved), helper.getEventTypes())
        // Dismissing this second dialog still runs its callback, which clears saved.
        val other = EventTypeDialog(activity, saved, 4) { saved = null }
        assertEquals(3, softInput(other.dialog))
        other.dialog!!.dismiss()
        idle()
        assertNull(saved)
    }

    @Test
    fun actionButtonsRunTheirActions() {
        val ran = ArrayList<String>()
        // Each dialog's button runs its own action once and closes the dialog. DialogHolder is
        // already showing right after construction.
        DialogActionHandler(activity, "Delete?") { ran.add("action") }
        latest.getButton(-1).performClick()
        assertFalse(latest.isShowing)
        NeutralActionDialog(activity, "Remind?", "Later") { ran.add("neutral") }.dialog!!.getButton(-3).performClick()
        assertFalse(latest.isShowing)
        assertEquals(listOf("action", "neutral"), ran)
        assertTrue(DialogHolder(activity, "Done").dialog!!.isShowing)
    }

    @Test
    fun radioDialogScrollsToCheckedItem() {
        val binding = RadioGroupDialogBinding(View.inflate(activity, R.layout.dialog_radio_group, null))
        // Thirty buttons with ids 1 to 30 sit in a viewport 400 pixels high. Kind 7 with RadioItem
        // 20 must scroll so that the bottom of the twentieth button meets the bottom of the
        // viewport.
        repeat(30) { binding.dialogRadioGroup.addView(RadioButton(activity).apply { id = it + 1 }) }
        val scroll = binding.root as ScrollView
        scroll.measure(0, 0)
        scroll.layout(0, 0, 500, 400)
        BackgroundAction(scroll, binding, RadioItem(20, ""), 7)()
        assertEquals(binding.dialogRadioGroup.getChildAt(19).bottom - 400, scroll.scrollY)
    }
}
