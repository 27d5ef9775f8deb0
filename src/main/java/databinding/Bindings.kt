/*
 * View holders that look up each child by id once, at construction. The root must come from the
 * matching layout: a missing id gives null, and Kotlin's check on the non-null field type then
 * throws.
 */
package databinding

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.simplemobiletools.commons.views.Breadcrumbs
import com.simplemobiletools.commons.views.MyRecyclerView
import com.simplemobiletools.commons.views.MyTextView
import com.xyxy.calendar.R

class EventsBinding(val root: View) {
    /**
     * EventsListFragment sets its list source as this view's adapter.
     */
    val calendarEventsList: MyRecyclerView = root.findViewById(R.id.calendar_events_list)
}

class FragmentDayBinding(val root: View) {
    val dayEvents: MyRecyclerView = root.findViewById(R.id.day_events)
}

class EventBinding(val root: View) {
    val eventTypeTitle: TextView = root.findViewById(R.id.event_type_title)
    /**
     * Painted by updateEventTypeColor with the chosen type's color.
     */
    val eventTypeColor: View = root.findViewById(R.id.event_type_color)
    val eventDelete: View = root.findViewById(R.id.event_delete)
}

class SettingsBinding(val root: View) {
    val settingsDefaultEventType: TextView = root.findViewById(R.id.settings_default_event_type)
    /**
     * Both holders are shown only while sync is enabled.
     */
    val settingsManageSyncedCalendarsHolder: View = root.findViewById(R.id.settings_manage_synced_calendars_holder)
    val settingsCaldavPullToRefreshHolder: View = root.findViewById(R.id.settings_caldav_pull_to_refresh_holder)
    val settingsCaldavSync: CheckBox = root.findViewById(R.id.settings_caldav_sync)
}

class DialogExportEventsBinding(val root: View) {
    val exportPastEventsCheckbox: CheckBox = root.findViewById(R.id.export_past_events_checkbox)
    /**
     * Filled by ExportEventsDialog with one checkbox per event type.
     */
    val eventTypesList: RecyclerView = root.findViewById(R.id.event_types_list)
}

/**
 * CustomValueDialog inflates this binding and the period binding, then shows one of them.
 */
class DialogCustomRepeatIntervalBinding(val root: View) {
    val dialogCustomRepeatIntervalValue: TextInputEditText = root.findViewById(R.id.dialog_custom_repeat_interval_value)
}

class DialogCustomPeriodBinding(val root: View) {
    val dialogCustomPeriodValue: TextInputEditText = root.findViewById(R.id.dialog_custom_period_value)
}

class DialogEventTypeBinding(val root: View) {
    /**
     * EventTypeDialog prefills this field and reads it back trimmed on save.
     */
    val typeTitle: TextInputEditText = root.findViewById(R.id.type_title)
}

class TopNavigationBinding(val root: View) {
    /**
     * Made visible by MultiCaseRunnable kind 28.
     */
    val navigationContainer: TextView = root.findViewById(R.id.navigation_container)
}

/**
 * Holds three views of a file picker layout: placeholder text, file list and breadcrumb path.
 */
class FilepickerBinding(val root: View) {
    val filepickerPlaceholder: MyTextView = root.findViewById(R.id.filepicker_placeholder)
    val filepickerList: MyRecyclerView = root.findViewById(R.id.filepicker_list)
    val filepickerBreadcrumbs: Breadcrumbs = root.findViewById(R.id.filepicker_breadcrumbs)
}
