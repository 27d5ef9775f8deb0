/*
 * Reads and writes app settings in the private shared preferences file named Prefs.
 */
package helpers

import android.content.Context

class Config(context: Context) {
    val prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)!!

    val sortOrderFlag get() = prefs.getInt("sort_order", 0)

    /**
     * Splits the comma list and drops empty pieces, so an empty string gives an empty list and
     * "3,,5" gives [3, 5].
     */
    fun getSyncedCalendarIds() = prefs.getString("caldav_synced_calendar_ids", "")!!.split(',').filter { it.isNotEmpty() }.map { it.toInt() }

    fun isCaldavSyncEnabled() = prefs.getBoolean("caldav_sync", false)

    fun setCaldavSyncEnabled(enabled: Boolean) = prefs.edit().putBoolean("caldav_sync", enabled).apply()
}
