/*
 * Lets this package refer to the model EventType by the same name.
 */
package entities

typealias EventType = com.xyxy.calendar.models.EventType
