/*
 * Exposes the calendar Formatter under the name DayCodes in package formatting.
 */
package formatting

typealias DayCodes = com.xyxy.calendar.formatting.Formatter
