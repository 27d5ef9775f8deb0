/*
 * Runs one of seventeen numbered actions, or a fallback, chosen by kind when this object is run.
 * Each branch casts target and payload to the types it expects, so the creator must pair kind with
 * matching objects or run throws ClassCastException. Most branches push results that are already
 * computed into views, adapters or activity state. Kinds 0 and 5 wrap another runnable with a
 * guard whose scheduleNext runs afterwards. Kinds outside 0 to 16 hand a reference's element to a
 * callback.
 */
package app.calendar.dispatch

import adapters.DayEventsAdapter
import adapters.EventFilter
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.xyxy.calendar.R
import com.xyxy.calendar.activities.EventActivity
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.activities.SimpleActivity
import com.xyxy.calendar.activities.TaskActivity
import comparators.ChainedComparator
import databinding.EventsBinding
import dialogs.PendingSelection
import entities.EventType
import extensions.ContextUtils
import filepicker.FilePickerController
import filepicker.FilePickerListener
import fragments.DayEventsController
import fragments.DayEventsListener
import fragments.EventsFragment
import fragments.MonthEventsController
import helpers.ActivityUtils
import kotlin.jvm.internal.Ref
import models.FilePickerItem
import recycler.FilePickerAdapter
import selectors.FileSortSelectors
import sorting.SortKeyBuilder
import subscription.AppDelegate
import subscription.Subscriber
import subscription.SubscriberList
import tasks.BindingTask
import ui.ViewUtils
import viewext.ViewVisibility
import java.util.Random

/**
 * Carries no state beyond its three fields: kind selects the branch in run, and target and payload
 * are reinterpreted per branch, so the same field can hold an activity in one kind and a map or
 * callback in another.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Fixes kind to 5, so the guard is stored as target and the wrapped runnable as payload,
     * matching the casts in that branch.
     */
    constructor(target: RunGuard, runnable: Runnable) : this(target, 5, runnable)

    override fun run() {
        when (kind) {
            0 -> {
                val guard = target as RunGuard
                val runnable = payload as Runnable
                // The finally block makes scheduleNext run even when the wrapped runnable throws,
                // so a failing task does not stall whatever the guard schedules next; the
                // exception still propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    guard.scheduleNext()
                }
            }

            1 -> {
                val subscriberEntry = target as AppDelegate
                val subscriber = payload as Subscriber

                val holder = subscriberEntry.holder

                // Creates the subscriber list lazily on the first subscription, so the holder
                // carries no list until something subscribes.
                if (holder.subscribers == null) {
                    holder.subscribers = SubscriberList()
                }

                holder.subscribers!!.add(subscriber)
            }

            2 -> {
                val viewUtils = target as ViewUtils
                val typeface = payload as Typeface

                viewUtils.applyTypeface(typeface)
            }

            3 -> {
                val context = payload as Context

                // From API 28 the handler is asynchronous. Both paths bind it to the main
                // looper.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }

                val random = Random()
                // The delay is 0 to 999 ms, so the post lands 5000 to 5999 ms later.
                val delay = random.nextInt(1000)

                handler.postDelayed(
                    f4.e_2(context, 0),
                    (delay + 5000).toLong()
                )
            }

            4 -> {
                val controller = target as h4.p_2
                val tracker = controller.b

                synchronized(tracker.observerMap) {
                    // Only walks the registered observers; none of them is notified here.
                    for (entry in tracker.observerMap) {
                    }
                }
            }

            5 -> {
                val runnable = payload as Runnable
                val guard = target as RunGuard
                try {
                    runnable.run()
                } finally {
                    guard.scheduleNext()
                }
            }

            6 -> {
                val controller = target as FilePickerController
                val items = payload as ArrayList<FilePickerItem>

                val binding = controller.binding

                ViewVisibility.beGone(binding.filepickerPlaceholder)

                // A listing with at least one directory is always shown, even when the other flags
                // are all false.
                val containsDirectory = items.any { item -> item.isDirectory }

                // The listing is only rejected when it has no directories, this is not the first
                // update, and the controller is neither picking files nor showing the fab; in that
                // case verifyPath runs instead and the list, breadcrumbs and saved scroll states
                // are left untouched.
                if (
                    !containsDirectory &&
                    !controller.firstUpdate &&
                    !controller.pickFile &&
                    !controller.showFab
                ) {
                    controller.verifyPath()
                } else {
                    // Items are ordered by the first selector, with ties broken by the second.
                    val list = items.sortedWith(
                        compareBy(FileSortSelectors.FIRST_KEY, FileSortSelectors.SECOND_KEY)
                    )

                    val itemsList = binding.filepickerList

                    val listener = FilePickerListener(controller, 5)

                    val adapter = FilePickerAdapter(controller.activity, list, itemsList, listener)

                    val manager = itemsList.layoutManager as LinearLayoutManager
                    val scrollStates = controller.scrollStates
                    // Saves the scroll state of the previous path before the adapter is replaced,
                    // keyed by that path without its trailing '/'.
                    scrollStates.put(controller.prevPath.trimEnd('/'), manager.onSaveInstanceState())

                    // The scroll state must be saved before this swap, because after it the layout
                    // manager no longer describes the previous path's list.
                    itemsList.adapter = adapter

                    binding.filepickerBreadcrumbs.setBreadcrumb(controller.currPath)

                    val context = (binding.root as CoordinatorLayout).context
                    if (ContextUtils.areSystemAnimationsEnabled(context)) {
                        itemsList.scheduleLayoutAnimation()
                    }

                    // The state is restored only after the new adapter is set, so it applies to
                    // the new rows. Both keys are trimmed, so "/sdcard/" and "/sdcard" share one
                    // entry; a path never visited gives a null state.
                    manager.onRestoreInstanceState(scrollStates.get(controller.currPath.trimEnd('/')))
                    controller.firstUpdate = false
                    // Recording the current path here makes the next update save its scroll state
                    // under this path.
                    controller.prevPath = controller.currPath
                }
            }

            7 -> {
                val callback = target as (Any?) -> Any?
                val list = payload as ArrayList<*>

                callback(list)
            }

            8 -> {
                val activity = target as EventActivity
                val eventType = payload as EventType

                // The title and the color are both taken from the same selected event type, so the
                // label and its color stay consistent.
                activity.binding.eventTypeTitle.text = eventType.title
                activity.updateEventTypeColor(eventType.color)
            }

            9 -> {
                val configValues = target as LinkedHashMap<*, *>
                val settingsActivity = payload as SettingsActivity

                // An empty imported map still refreshes the settings and widgets; only the toast
                // text differs, for example size 0 gives the no-entries message and size 3 the
                // success message.
                ContextUtils.toast(
                    if (configValues.size > 0) R.string.settings_imported_successfully else R.string.no_entries_for_importing,
                    Toast.LENGTH_SHORT,
                    settingsActivity
                )
                settingsActivity.setupSettingItems()
                ActivityUtils.updateWidgets(settingsActivity)
            }

            10 -> {
                val settingsActivity = target as SettingsActivity
                val eventType = payload as EventType

                settingsActivity.binding.settingsDefaultEventType.text = eventType.title
            }

            11 -> {
                val activity = target as TaskActivity
                val eventType = payload as EventType

                activity.binding.eventTypeTitle.text = eventType.title
                TaskActivity.updateEventTypeColor(activity, eventType.color)
            }

            12 -> {
                val adapter = target as DayEventsAdapter
                val positions = payload as ArrayList<Int>

                adapter.removeSelectedItems(positions)
            }

            13 -> {
                val listDialog = target as DialogHost
                val selection = payload as PendingSelection
                // The dialog is dismissed before the callback runs, so the callback sees it
                // closed. The !! throws NullPointerException if no event type was selected.
                listDialog.dismiss()

                val callback = selection.callback as (Any?) -> Any?
                val eventType = selection.selectedEventType as EventType?
                callback(eventType!!)
            }

            14 -> {
                val fragment = target as DayEventsController
                val sorted = payload as ArrayList<Any>

                // Skips the update when the fragment has no activity, for example after it is
                // detached, since the adapter needs the activity.
                if (fragment.activity != null) {
                    val activity = fragment.activity as SimpleActivity

                    val dayEvents = fragment.binding.dayEvents

                    val adapter = DayEventsAdapter(
                        activity,
                        sorted,
                        dayEvents,
                        fragment.dayCode,
                        DayEventsListener(fragment, 1)
                    )

                    fragment.binding.dayEvents.adapter = adapter

                    if (ContextUtils.areSystemAnimationsEnabled(fragment.requireContext())) {
                        fragment.binding.dayEvents.scheduleLayoutAnimation()
                    }
                }
            }

            15 -> {
                val fragment = target as EventsFragment
                val binding = payload as EventsBinding
                val context = fragment.requireContext()
                val calendarEventsList = binding.calendarEventsList

                // Draws the current events list into a bitmap and prints it.
                ActivityUtils.printBitmap(context, ViewUtils.drawToBitmap(calendarEventsList))

                // Handler() binds to the calling thread's looper, so the binding task runs on that
                // thread one second after printing.
                Handler().postDelayed(BindingTask(25, binding), 1000L)
            }

            16 -> {
                val controller = target as MonthEventsController
                val events = payload as ArrayList<Any>

                // All three checks must pass, so results that arrive after the controller is
                // detached are discarded and nothing is sorted.
                if (controller.context != null && controller.activity != null && controller.isAdded) {
                    val sortOrderFlag = controller.config.sortOrderFlag

                    // The comparator is built in layers, with each ChainedComparator wrapping the
                    // previous one, and the result is given to EventFilter together with the
                    // configured sort order flag.
                    val sortKey = SortKeyBuilder(19)
                    val comparator = ChainedComparator(sortKey, 11)
                    val chained = ChainedComparator(comparator, 12)

                    // The list is sorted by the chained comparator together with sortOrderFlag. It
                    // is then copied into a new list before being stored and shown.
                    controller.events = events.sortedWith(EventFilter(chained, sortOrderFlag, 2)).toCollection(ArrayList())

                    // The stored list and the list shown are the same sorted copy.
                    controller.updateEvents(controller.events)
                }
            }

            else -> {
                // Any kind not matched above, including negative values, reaches this fallback. It
                // unwraps the object reference and passes the value it holds, which may be null,
                // to the callback.
                val callback = target as (Any?) -> Any?
                val eventTypes = payload as Ref.ObjectRef<*>
                callback(eventTypes.element)
            }
        }
    }
}
