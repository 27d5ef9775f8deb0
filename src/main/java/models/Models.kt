/*
 * Plain holders for a synced calendar and a file picker row.
 */
package models

class SyncCalendar(val id: Int, val title: String, val color: Int)

class FilePickerItem(val path: String, val name: String, val isDirectory: Boolean)
