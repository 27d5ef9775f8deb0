/*
 * Activities for the main screen, settings and event or task editing. MainActivity stacks
 * fragments and hides all but the newest. SettingsActivity mirrors the sync setting into its views
 * and writes exports on a background thread. Event and task screens share one event type picker
 * but route the choice through different DispatchRunnable cases.
 */
package com.xyxy.calendar.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.calendar.dispatch.DialogHost
import app.calendar.dispatch.DispatchRunnable
import app.calendar.handlers.BackgroundAction
import base.BaseActivity
import com.xyxy.calendar.R
import com.xyxy.calendar.adapters.FilterItem
import com.xyxy.calendar.fragments.EventsListFragment
import databinding.EventBinding
import databinding.SettingsBinding
import extensions.ContextExtensions
import threads.BackgroundThreads
import views.ViewHelpers
import java.io.File

open class SimpleActivity : BaseActivity()

class MainActivity : SimpleActivity() {
    /**
     * Kept in the order added, so the last entry is the one left visible.
     */
    val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val fragment = EventsListFragment()
        fragments.add(fragment)
        supportFragmentManager.beginTransaction().add(R.id.fragments_holder, fragment).commitNow()
    }

    /**
     * Call after appending a fragment; with a single fragment, dropLast(1) is empty and nothing is
     * hidden.
     */
    fun onFragmentAdded() = supportFragmentManager.beginTransaction().apply { fragments.dropLast(1).forEach { hide(it) } }.commitNow()
}

class SettingsActivity : SimpleActivity() {
    lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding(View.inflate(this, R.layout.activity_settings, null))
        setContentView(binding.root)
        // Each tap creates a new DialogHost, which shows its list immediately.
        binding.settingsDefaultEventType.setOnClickListener { DialogHost(this) { DispatchRunnable(this, 10, it).run() } }
        setupSettingItems()
    }

    fun setupSettingItems() {
        // One read drives the checkbox and both holders, so they never disagree.
        val syncEnabled = ContextExtensions.getConfig(this).isCaldavSyncEnabled()
        binding.settingsCaldavSync.isChecked = syncEnabled
        ViewHelpers.beVisibleIf(binding.settingsManageSyncedCalendarsHolder, syncEnabled)
        ViewHelpers.beVisibleIf(binding.settingsCaldavPullToRefreshHolder, syncEnabled)
    }

    fun exportEvents(file: File, eventTypes: ArrayList<*>) = BackgroundThreads.ensureBackgroundThread {
        // use closes the stream even if the action throws; every element must be a FilterItem or
        // the cast fails.
        file.outputStream().use { BackgroundAction(this, eventTypes.map { (it as FilterItem).eventType.id }, it, 12)() }
    }
}

open class EventActivity : SimpleActivity() {
    lateinit var binding: EventBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EventBinding(View.inflate(this, R.layout.activity_event, null))
        setContentView(binding.root)
        // The class is checked at click time, so TaskActivity goes to case 11 and other event
        // screens go to case 8.
        binding.eventTypeTitle.setOnClickListener { DialogHost(this) { DispatchRunnable(this, if (this is TaskActivity) 11 else 8, it).run() } }
    }

    fun updateEventTypeColor(color: Int) = binding.eventTypeColor.setBackgroundColor(color)
}

class TaskActivity : EventActivity() {
    companion object {
        /**
         * JvmStatic exposes this forwarder to Java callers as a static method.
         */
        @JvmStatic
        fun updateEventTypeColor(activity: TaskActivity, color: Int) = activity.updateEventTypeColor(color)
    }
}
