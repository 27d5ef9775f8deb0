/*
 * Pairs a radio option id with its display title.
 */
package items

class RadioItem(val id: Int, val title: String)
