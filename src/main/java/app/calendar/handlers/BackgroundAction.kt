/*
 * Packs many unrelated small actions into one zero-argument function object, so a single class can
 * be handed to threads, UI callbacks and runOnUiThread. The constructor stores three untyped
 * values and a case number; invoke() switches on caseId, casts the three values to the types that
 * body expects, and runs it. Numbers 0 to 14 select fixed bodies and any other number runs the
 * notification-receiver body. Cases 0, 1 and 4 return a value, and every other case returns Unit.
 * A caller must pass values in the order and types its case casts to, or invoke() throws
 * ClassCastException.
 */
package app.calendar.handlers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.TransactionTooLargeException
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import base.BaseActivity
import bindings.RadioGroupDialogBinding
import com.xyxy.calendar.R
import com.xyxy.calendar.activities.EventActivity
import com.xyxy.calendar.activities.MainActivity
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.receivers.NotificationReceiver
import commons.CollectionHelpers
import commons.ContextHelpers
import databinding.EventBinding
import databinding.SettingsBinding
import events.EventsHelper
import extensions.ContextExtensions
import formatting.DayCodes
import helpers.IcsExporter
import helpers.IcsImporter
import helpers.ImportResult
import i0.d1_2
import i0.i3_2
import items.RadioItem
import java.io.OutputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda
import models.SyncCalendar
import p1.n2_2
import tasks.EventActivityTask
import tasks.MainActivityTask
import tasks.SettingsActivityTask
import threads.BackgroundThreads
import views.ViewHelpers
import x.q0_2

/**
 * Groups several small actions in one class; [caseId] picks the body that [invoke] runs
 * on the three captured values.
 */
class BackgroundAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Reorders its arguments so that case 4 finds the month state in first, the g0_2 value in
     * second and the year state in third.
     */
    constructor(g0: g0_2, newMonthValue: d1_2<Int>, newYearValue: d1_2<Int>) : this(newMonthValue, g0, newYearValue, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch trusts the casts to match what the caller stored, and nothing checks the
        // types before casting.
        when (caseId) {
            0 -> {
                val selectedMonthDateInfo = (first as i3_2<*>).value as i_2
                val g0 = second as g0_2
                val flowLines = q0_2(
                    (g0.c.e as x.y_2<*>).value as r9.d_2,
                    selectedMonthDateInfo,
                )
                // Case 0 returns whatever p_2 builds from the g0_2 value, the selected value, the
                // c_2 value and the flow lines computed above.
                return p_2(g0, selectedMonthDateInfo, third as c_2, flowLines)
            }
            1 -> {
                val node = first as y.l_2
                // A null from w0 makes case 1 return null without touching the container.
                val targetRect = y.l_2.w0(node, second as m1.r_2, third as () -> y0.d_2?)
                return if (targetRect != null) {
                    val container = node.z as t.h_2
                    // Throws when i2.j_2.a reports that the container's G equals 0L, so the
                    // rectangle is never offset from an unset position.
                    if (i2.j_2.a(container.G, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    val offset = container.z0(container.G, targetRect)
                    // Returns the rectangle translated by the negation of both components of the
                    // offset from z0.
                    targetRect.e(com.bumptech.glide.d_2.b(-y0.c_2.c(offset), -y0.c_2.d(offset)))
                } else {
                    null
                }
            }
            2 -> {
                val view = first as View
                val listener = second as View.OnAttachStateChangeListener
                val poolingListener = third as n2_2
                // Case 2 detaches the attach-state listener first, then removes the pooling
                // listener from the holder stored in the view tag.
                view.removeOnAttachStateChangeListener(listener)
                var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as o3.a_2?
                if (holder == null) {
                    holder = o3.a_2()
                    view.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }
                holder.a.remove(poolingListener)
            }
            3 -> {
                (first as OutputStream).bufferedWriter().use {
                    (third as LinkedHashMap<String, Any?>).forEach { (key, value) ->
                        m9.h_2.k3(it, "$key=$value")
                    }
                }
                ContextHelpers.toast(R.string.settings_exported_successfully, Toast.LENGTH_SHORT, second as BaseActivity)
            }
            4 -> {
                val newMonthState = first as d1_2<Int>
                val newMonthValue = newMonthState.value
                val listState = second as g0_2
                val newYearValue = third as d1_2<Int>
                // Worked example: stored month 3, f() returns 5, so the months differ and the
                // result is 3 > 5, false. With equal months the result compares the stored year
                // against g() with >=.
                val result = if (newMonthValue != listState.f()) {
                    newMonthState.value > listState.f()
                } else {
                    newYearValue.value >= listState.g()
                }

                // Both states are overwritten after the comparison, so the next call compares
                // against the values read now.
                newMonthState.value = listState.f()
                newYearValue.value = listState.g()

                return result
            }
            5 -> {
                (first as m9.u_2<Any?>).k = null
                (second as d1_2<Float>).value = 0f
                (third as (Boolean) -> Unit)(false)
            }
            6 -> {
                (first as (Any?) -> Unit)((second as d1_2<*>).value)
                (third as () -> Any?)()
            }
            7 -> {
                val scrollView = first as ScrollView
                // Scrolls so the bottom edge of the checked item lines up with the bottom of the
                // scroll view, for example bottom 900 and height 400 give scrollY 500.
                scrollView.scrollY =
                    (second as RadioGroupDialogBinding).dialogRadioGroup.findViewById<View>((third as RadioItem).id).bottom - scrollView.height
            }
            8 -> {
                val activity = first as Activity
                val path = second as String
                val applicationId = third as String
                // Yields the resolved uri, or null after an error toast when resolution throws, or
                // null after the unknown-error toast when it returns null.
                val uri = run {
                    try {
                        ContextHelpers.getFinalUriFromPath(activity, path, applicationId)?.also { return@run it }
                    } catch (e: Exception) {
                        ContextHelpers.showErrorToast(activity, e)
                        return@run null
                    }

                    ContextHelpers.toast(R.string.unknown_error_occurred, Toast.LENGTH_SHORT, activity)
                    null
                }

                uri?.also { imageUri ->
                    Intent().apply {
                        action = Intent.ACTION_SEND

                        putExtra(Intent.EXTRA_STREAM, imageUri)

                        // The MIME type comes from s1 on the path, then from s1 on the uri path,
                        // then from the content resolver, taking the first non-empty string and
                        // falling back to empty on IllegalStateException.
                        type = m9.h_2.s1(path)
                            .takeUnless { it.isEmpty() }
                            ?: imageUri.path?.let { m9.h_2.s1(it) }?.takeUnless { it.isEmpty() }
                            ?: try {
                                activity.contentResolver.getType(imageUri).orEmpty()
                            } catch (_: IllegalStateException) {
                                ""
                            }

                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        // Grants read access to the package named android, which hosts the system
                        // chooser, in addition to the flag on the intent.
                        activity.grantUriPermission("android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        try {
                            activity.startActivity(Intent.createChooser(this, activity.getString(R.string.share_via)))
                        } catch (_: ActivityNotFoundException) {
                            ContextHelpers.toast(R.string.no_app_found, Toast.LENGTH_SHORT, activity)
                        } catch (e: RuntimeException) {
                            // A RuntimeException caused by TransactionTooLargeException gets its
                            // own message, and any other cause shows the generic error toast.
                            if (e.cause is TransactionTooLargeException) {
                                ContextHelpers.toast(R.string.maximum_share_reached, Toast.LENGTH_SHORT, activity)
                            } else {
                                ContextHelpers.showErrorToast(activity, e)
                            }
                        } catch (e: Exception) {
                            ContextHelpers.showErrorToast(activity, e)
                        }
                    }
                }
            }
            9 -> {
                (first as (Any?) -> Unit)(
                    m9.h_2.D1(second as Context, third as c4.b_2)
                )
            }
            10 -> {
                val activity = first as EventActivity
                val eventsHelper = ContextExtensions.getEventsHelper(activity)
                val calendar = second as SyncCalendar
                val eventType = eventsHelper.getEventTypeByCalendarId(calendar.id)
                // Uses the event type's colour when one exists for the calendar id, otherwise the
                // calendar's own colour.
                val color = eventType?.color ?: calendar.color
                // Deletion is allowed only when an event type exists and the CalDAV helper returns
                // at least one event for it.
                val canDelete = eventType != null && CollectionHelpers.toArray(
                    ContextExtensions.getCalDAVHelper(activity).getEventsForType(eventType, 1).keys
                ).isNotEmpty()

                // The UI update is posted through runOnUiThread with the values computed here.
                activity.runOnUiThread(
                    EventActivityTask(
                        third as EventBinding,
                        canDelete,
                        activity,
                        color,
                        calendar,
                    )
                )
            }
            11 -> {
                val activity = first as MainActivity
                val calendarName = activity.getString(R.string.holidays)
                // findEventTypeId returns -1L when no type of kind 3 exists, and then a new
                // holidays type is created with the default holidays colour.
                val calendarId = ContextExtensions.getEventsHelper(activity)
                    .findEventTypeId(3)
                    .takeIf { it != -1L }
                    ?: (ContextExtensions.getEventsHelper(activity).createEventType(calendarName, true, R.color.default_holidays_color, 3))

                val result = IcsImporter(activity).importEvents(
                    second as String,
                    calendarId,
                    0,
                    false,
                    third as ArrayList<Long>,
                )
                // Picks the toast from the result's ordinal: 1 is success, 2 is partial failure, 3
                // is nothing new, and any other ordinal is failure.
                when (result.ordinal) {
                    1 -> R.string.holidays_imported_successfully
                    2 -> R.string.importing_some_holidays_failed
                    3 -> R.string.no_new_items
                    else -> R.string.importing_holidays_failed
                }.also {
                    ContextHelpers.toast(it, Toast.LENGTH_LONG, activity)
                }

                // The main screen is refreshed for every result except IMPORT_FAIL, including
                // partial failures and no new items.
                if (result != ImportResult.IMPORT_FAIL) {
                    activity.runOnUiThread(
                        MainActivityTask(activity, 4)
                    )
                }
            }
            12 -> {
                val activity = first as SettingsActivity
                // Each export preference defaults to true when it has never been set.
                val entries = ContextExtensions.getEventsHelper(activity).getEventsToExport(
                    second as List<Long>,
                    ContextExtensions.getConfig(activity).prefs.getBoolean("export_events", true),
                    ContextExtensions.getConfig(activity).prefs.getBoolean("export_tasks", true),
                    ContextExtensions.getConfig(activity).prefs.getBoolean("export_past_events", true),
                )

                // An empty selection only shows a toast and never reaches the exporter, so the
                // output stream is not written.
                if (entries.isEmpty()) {
                    ContextHelpers.toast(R.string.no_entries_for_exporting, Toast.LENGTH_SHORT, activity)
                } else {
                    IcsExporter(activity).exportEvents(
                        third as OutputStream,
                        entries,
                        true,
                        SettingsActivityTask(activity, 0),
                    )
                }
            }
            13 -> {
                val activity = first as SettingsActivity
                val restoreIds = ContextExtensions.getConfig(activity).getSyncedCalendarIds()
                // Nothing happens when there are no stored synced calendar ids and sync is off.
                if (restoreIds.isNotEmpty() || ContextExtensions.getConfig(activity).isCaldavSyncEnabled()) {
                    val binding = second as SettingsBinding
                    ViewHelpers.beVisibleIf(binding.settingsManageSyncedCalendarsHolder, restoreIds.isNotEmpty())
                    ViewHelpers.beVisibleIf(binding.settingsCaldavPullToRefreshHolder, restoreIds.isNotEmpty())
                    binding.settingsCaldavSync.isChecked = restoreIds.isNotEmpty()
                    // Sync ends up enabled exactly when ids exist, so sync that was enabled with
                    // an empty id list is switched off here.
                    ContextExtensions.getConfig(activity).setCaldavSyncEnabled(restoreIds.isNotEmpty())

                    if (binding.settingsCaldavSync.isChecked) {
                        ContextHelpers.toast(R.string.syncing, Toast.LENGTH_SHORT, activity)
                    }
                    // The remaining restore work runs on a background thread through i0.n_2 with
                    // case 6.
                    BackgroundThreads.ensureBackgroundThread(
                        i0.n_2(
                            restoreIds,
                            activity,
                            third as ArrayList<*>,
                            binding,
                            6,
                        )
                    )
                }
            }
            14 -> {
                val dao = (first as EventsHelper).eventsDao
                val eventTypeIds = second as List<Long>
                val builder = StringBuilder()
                // Builds a parameterised SQL query over the given event type ids, restricted to
                // rows of type 0.
                builder.append("SELECT id FROM events WHERE event_type IN (")
                val size = eventTypeIds.size
                y9.v_2.w(builder, size)
                val query = h4.z_2.e(size, builder.append(") AND type = 0").toString())
                // SQLite bind indexes start at 1, so the first id is bound at position 1.
                var index = 1
                for (eventTypeId in eventTypeIds) {
                    query.n(index, eventTypeId)
                    index++
                }
                val database = dao.database
                database.b()
                val cursor = m9.h_2.D2(database, query)
                val containsResult: ArrayList<Long>
                try {
                    // Presizes the list to the row count, and each returned id is appended in
                    // cursor order.
                    containsResult = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        containsResult.add(cursor.getLong(0))
                    }
                } finally {
                    // Closing the cursor and calling f() on the query happen in finally, so both
                    // run even when reading rows throws.
                    cursor.close()
                    query.f()
                }

                (third as (Boolean) -> Unit)(containsResult.isNotEmpty())
            }
            else -> {
                val receiver = first as NotificationReceiver
                val context = second as Context
                val intent = third as Intent

                // A missing event_id extra gives -1L, and then the receiver does nothing.
                val eventId = intent.getLongExtra("event_id", -1L)
                if (eventId != -1L) {
                    ContextExtensions.refresh(context)
                    val event = ContextExtensions.getEventsDB(context).getEventById(eventId)

                    // Only events with a reminder of type 0 that is not excluded for today get a notification
                    if (event != null) {
                        if (
                            event.getReminders().any { it.type == 0 } &&
                            event.repetitionExceptions.contains(DayCodes.today()).not()
                        ) {
                            // The notification is also skipped when the event's start day is an
                            // exception, but the next reminder below is still scheduled.
                            if (event.repetitionExceptions.contains(DayCodes.fromTimestamp(event.startTS)).not()) {
                                ContextExtensions.notifyEvent(context, event)
                            }
                            // Scheduling runs whenever the outer check passes, so later
                            // occurrences keep their reminders.
                            ContextExtensions.scheduleNextEventReminder(context, event, false)
                        }
                    }
                }
            }
        }
        // Every case except 0, 1 and 4 falls through to here and returns Unit.
        return Unit
    }
}
