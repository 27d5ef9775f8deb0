/*
 * Routes one-argument callbacks by caseId, casting both the argument and the target to the types
 * that case expects, so a mismatched pair fails with ClassCastException at the first cast. Cases
 * 0–9 go through onDialogCreated, which attaches a freshly built AlertDialog to its owner and
 * wires button or dismiss listeners. Case 10 opens a day view, and 11–14 go through
 * onEventsChanged, which hands a loaded list to a fragment, source, loader or year view. Any
 * caseId above 21 falls through to describeItem, and both fields are fixed at construction.
 */
package app.calendar.actions

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.WindowManager

import app.calendar.dispatch.DispatchRunnable
import com.google.android.material.textfield.TextInputEditText
import com.xyxy.calendar.R
import com.xyxy.calendar.activities.MainActivity
import com.xyxy.calendar.views.SmallMonthView

import com.xyxy.calendar.callbacks.MultiCaseDismissListener
import com.xyxy.calendar.clicks.IndexedClickListener
import com.xyxy.calendar.dialogs.EventTypeDialog
import com.xyxy.calendar.formatting.Formatter
import com.xyxy.calendar.fragments.CalendarFragment
import com.xyxy.calendar.fragments.DayFragment
import com.xyxy.calendar.fragments.EventsListFragment
import com.xyxy.calendar.fragments.YearFragment
import com.xyxy.calendar.handlers.DialogActionHandler
import com.xyxy.calendar.listeners.MultiCaseClickListener
import com.xyxy.calendar.loaders.EventsLoader
import com.xyxy.calendar.models.Event
import com.xyxy.calendar.models.EventRelation
import com.xyxy.calendar.models.EventType
import com.xyxy.calendar.prompts.NeutralActionDialog
import com.xyxy.calendar.sources.EventsListSource
import com.xyxy.calendar.tasks.MultiCaseRunnable
import com.xyxy.calendar.year.YearEventsCollector

import java.util.ArrayList

import org.joda.time.DateTime

import kotlin.jvm.internal.Lambda

/**
 * One-argument function whose behaviour is picked by [caseId]; [target] is the object the picked case works on.
 */
class MultiCaseLambda(val caseId: Int, val target: Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
            onDialogCreated(p1 as AlertDialog)
            Unit
        }
        10 -> {
            val item = p1 as EventRelation
            val activity = (target as CalendarFragment).activity as MainActivity

            // The day code is parsed into a DateTime and formatted back, so the bundle carries the
            // formatter's own form of that day.
            val dateTime = Formatter.getDateTimeFromCode(item.dayCode)
            val fragments = activity.fragments
            // A DayFragment is added only when the last of the fragment list is not already a
            // DayFragment, so repeated clicks don't stack duplicate day views.
            if (fragments.lastOrNull() !is DayFragment) {
                val fragment = DayFragment()
                fragments.add(fragment)

                val bundle = Bundle()
                bundle.putString("day_code", Formatter.getDayCodeFromDateTime(dateTime))
                fragment.arguments = bundle

                try {
                    // commitNow runs the transaction synchronously, so the fragment is attached by
                    // the time onFragmentAdded is called.
                    activity.supportFragmentManager.beginTransaction().add(R.id.fragments_holder, fragment).commitNow()
                    activity.onFragmentAdded()
                } catch (e: Exception) {
                    // failures while showing the day fragment are ignored
                }
            }
            Unit
        }
        11, 12, 13, 14 -> {
            onEventsChanged(p1 as ArrayList<*>)
            Unit
        }
        // An element that is the collection itself is printed as a marker instead of calling its
        // toString, which would recurse back into this collection's toString.
        15 -> { if (p1 === target as kotlin.collections.AbstractCollection<*>) "(this Collection)" else p1.toString() }
        16 -> {
            // Key and value are checked separately, so an entry whose value is the map itself
            // prints as "key=(this Map)".
            val (k, v) = p1 as MutableMap.MutableEntry<*, *>
            val c = target as kotlin.collections.AbstractMap<*, *>
            "${if (k === c) "(this Map)" else k.toString()}=${if (v === c) "(this Map)" else v.toString()}"
        }
        17 -> { val index = (p1 as Number).toInt(); (target as MatchGroupCollection)[index] }
        // The range is inclusive at both ends, so 1..3 on "abcdef" gives "bcd".
        18 -> { val r = p1 as IntRange; (target as CharSequence).substring(r) }
        // Both cases return Unit whatever Throwable is passed, including null; only the call made
        // on the target differs.
        19, 20 -> {
            val e = p1 as Throwable?
            when (caseId) {
                19 -> (target as y9.f_2).q(Unit)
                else -> (target as fa.g_2).b()
            }
            Unit
        }
        21 -> {
            p1 as ha.a_2
            // When any step of the chain yields null, an empty list is stored instead.
            p1.a = (target as ga.a_2).a?.c()?.g() ?: emptyList()
            Unit
        }
        else -> { val i = (p1 as Number).toInt(); this.describeItem(i) }
    }

    /**
     * Case 22 pairs entry i of f with the b() of entry i of g, and every other case uses e in the
     * same way, giving "label: value" strings; an index past either array throws.
     */
    fun describeItem(i: Int): String = when (caseId) {
        22 -> {
            val f = target as ha.f_2
            "${f.f[i]}: ${f.g[i].b()}"
        }
        else -> {
            val k = target as ja.k_2
            "${k.e[i]}: ${k.e(i).b()}"
        }
    }

    /**
     * The caseId decides which dialog field is set and which listeners are attached.
     */
    fun onDialogCreated(dialog: AlertDialog) {
        // Only cases 0–9 reach here from invoke, so the else branch handles case 9 alone.
        when (caseId) {
            0 -> {
                val t = target as CustomValueDialog
                t.dialog = dialog
                val valueField: TextInputEditText = t.repeatIntervalBinding.dialogCustomRepeatIntervalValue
                // Cases 0 and 1 differ only in which binding supplies the value field passed with
                // the dialog to Y2.
                m9.h_2.Y2(dialog, valueField)
            }
            1 -> {
                val t = target as CustomValueDialog
                t.dialog = dialog
                val valueField: TextInputEditText = t.periodBinding.dialogCustomPeriodValue
                m9.h_2.Y2(dialog, valueField)
            }
            2 -> (target as CustomValueDialog).dialog = dialog
            3 -> {
                val t = target as EventTypeDialog
                val titleField: TextInputEditText = t.binding.typeTitle
                m9.h_2.Y2(dialog, titleField)
                // Replacing the positive button's own click listener stops AlertDialog from
                // dismissing automatically, so the dialog stays open unless the new listener
                // closes it; getButton returns null until the dialog is shown.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(MultiCaseClickListener(t, 9, dialog))
            }
            4 -> {
                val t = target as EventTypeDialog
                t.dialog = dialog
                // The !! throws when the dialog has no window.
                val window: Window = dialog.window!!
                // The keyboard stays closed when the dialog opens.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                dialog.setOnDismissListener(MultiCaseDismissListener(1, t))
            }
            5 -> {
                val view: View = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val t = target as ExportEventsDialog
                view.setOnClickListener(MultiCaseClickListener(t, 11, dialog))
            }
            6 -> {
                val view: View = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val t = target as DialogActionHandler
                view.setOnClickListener(MultiCaseClickListener(dialog, 13, t))
            }
            7 -> {
                val view: View = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                val t = target as NeutralActionDialog
                view.setOnClickListener(IndexedClickListener(14, t))
            }
            8 -> (target as DialogHolder).dialog = dialog
            else -> (target as NeutralActionDialog).dialog = dialog
        }
    }

    fun onEventsChanged(events: ArrayList<*>) {
        if (caseId == 11) {
            val t = target as EventsListFragment
            events.forEach { item ->
                val eventType = item as EventType
                // An EventType without an id throws here; a repeated id keeps the colour of the
                // last one in the list.
                t.eventTypeColors.put(eventType.id!!, eventType.color)
            }
        } else if (caseId == 12) {
            val t = target as EventsListSource
            t.events = events
            // The new list replaces the source's events before refresh runs, so the refresh sees
            // it.
            t.refresh(true)
        } else if (caseId == 13) {
            val t = target as EventsLoader
            t.events = events
            val fragment = t.listener as EventsListFragment
            // A list's hashCode combines its elements' hashes, so reloading equal events gives the
            // same hash and skips the UI update; paused or detached fragments are skipped too.
            val hashCode = events.hashCode()
            if (hashCode != fragment.lastHash && !fragment.skipUpdates && fragment.activity != null) {
                fragment.lastHash = hashCode
                // runOnUiThread runs the update at once when already on the main thread and queues
                // it otherwise.
                fragment.requireActivity().runOnUiThread(DispatchRunnable(fragment, 16, events))
            }
        } else {
            val t = target as YearEventsCollector
            // Twelve is only the initial capacity; buckets are filled by addEvent and read back
            // below with keys 1–12.
            val fragmentEvents = SparseArray<ArrayList<Event>>(12)
            events.forEach { item ->
                val event = item as Event
                var startDateTime: DateTime = Formatter.getDateTimeFromTS(event.startTS)

                var startDayCode = Formatter.getDayCodeFromDateTime(startDateTime)

                t.addEvent(fragmentEvents, startDateTime, event)

                val endDayCode = Formatter.getDayCodeFromDateTime(Formatter.getDateTimeFromTS(event.endTS))

                // an event spanning several days is added to each of them
                while (startDayCode != endDayCode) {
                    startDateTime = startDateTime.plusDays(1)
                    t.addEvent(fragmentEvents, startDateTime, event)
                    startDayCode = Formatter.getDayCodeFromDateTime(startDateTime)
                }
            }

            val fragment = t.listener as YearFragment
            val hashCode = events.hashCode()
            // isAdded guards the month views of a fragment no longer attached, and the hash check
            // skips redrawing unchanged events.
            if (fragment.isAdded && hashCode != fragment.lastHash) {
                fragment.lastHash = hashCode

                // months are keyed from 1
                fragment.monthHolders.forEachIndexed { index, holder ->
                    val smallMonthView: SmallMonthView = holder.smallMonthView
                    // get returns null for a month with no bucket, and that null is passed
                    // straight to setEvents.
                    smallMonthView.setEvents(fragmentEvents.get(index + 1))
                }

                // Posting to the navigation container's view queue runs the follow-up on the UI
                // thread after the current pass, not inline.
                fragment.topNavigationBinding.navigationContainer.post(MultiCaseRunnable(28, fragment))
            }
        }
    }
}
