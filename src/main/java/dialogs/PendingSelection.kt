/*
 * Pairs a picker callback with the event type chosen in DialogHost.
 */
package dialogs

class PendingSelection(val callback: Any, val selectedEventType: Any?)
