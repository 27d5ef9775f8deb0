/*
 * Fragments for the events list, a single day and a year grid. Each inflates its layout, starts a
 * load on a background thread and gets the results back through case-numbered dispatches, so its
 * views fill in after onCreateView returns.
 */
package com.xyxy.calendar.fragments

import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.calendar.actions.MultiCaseLambda
import app.calendar.dispatch.DispatchRunnable
import com.xyxy.calendar.R
import com.xyxy.calendar.formatting.Formatter
import com.xyxy.calendar.loaders.EventsLoader
import com.xyxy.calendar.sources.EventsListSource
import com.xyxy.calendar.views.SmallMonthView
import com.xyxy.calendar.year.YearEventsCollector
import databinding.EventsBinding
import databinding.FragmentDayBinding
import databinding.TopNavigationBinding
import extensions.ContextExtensions
import org.joda.time.DateTime
import threads.BackgroundThreads

open class CalendarFragment : Fragment()

class EventsListFragment : CalendarFragment() {
    /**
     * Holds a color per event type id; the list source falls back to black for ids missing here.
     */
    val eventTypeColors = LongSparseArray<Int>()
    var lastHash = 0
    var skipUpdates = false
    var events = ArrayList<Any>()
    lateinit var binding: EventsBinding
    private val source = EventsListSource(this)
    val config get() = ContextExtensions.getConfig(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventsBinding(inflater.inflate(R.layout.fragment_events, container, false))
        // The source was built with this fragment and reads its eventTypeColors when it binds
        // rows.
        binding.calendarEventsList.adapter = source
        loadEvents()
        return binding.root
    }

    fun loadEvents() = EventsLoader(requireContext(), this).load()

    fun updateEvents(events: ArrayList<Any>) = MultiCaseLambda(12, source)(events)

    /**
     * binding must already be set, so call this only after onCreateView.
     */
    fun print() = DispatchRunnable(this, 15, binding).run()
}

class DayFragment : CalendarFragment() {
    lateinit var binding: FragmentDayBinding
    /**
     * Throws if the arguments or their day_code entry are missing.
     */
    val dayCode get() = arguments!!.getString("day_code")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDayBinding(inflater.inflate(R.layout.fragment_day, container, false))
        val start = Formatter.getDateTimeFromCode(dayCode).millis / 1000L
        BackgroundThreads.ensureBackgroundThread {
            // Overlap test: the event starts before the next day and ends at or after this day's
            // start. With start S, an event from S - 3600 to S + 600 matches. The window is a
            // fixed 86400 seconds.
            val events = ContextExtensions.getEventsDB(requireContext()).getEvents("start_ts < ? AND end_ts >= ?", start + 86400L, start)
            // activity?. skips posting when the fragment is detached; otherwise the results go
            // back on the UI thread as case 14.
            activity?.runOnUiThread(DispatchRunnable(this, 14, events))
        }
        return binding.root
    }
}

class YearFragment : CalendarFragment() {
    class MonthHolder(val smallMonthView: SmallMonthView)

    var lastHash = 0
    /**
     * Fixed when the fragment is constructed.
     */
    val year = DateTime.now().year
    var monthHolders = listOf<MonthHolder>()
    lateinit var topNavigationBinding: TopNavigationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        topNavigationBinding = TopNavigationBinding(inflater.inflate(R.layout.top_navigation, container, false))
        monthHolders = List(12) { MonthHolder(SmallMonthView(requireContext())) }
        YearEventsCollector(requireContext(), this, year).load()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(topNavigationBinding.root)
            // Zero height with weight 1 shares the space below the navigation bar equally among
            // the 12 months.
            monthHolders.forEach { addView(it.smallMonthView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)) }
        }
    }
}
