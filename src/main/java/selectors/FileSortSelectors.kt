/*
 * Sort keys for picker rows: folders before files, then names ignoring case.
 */
package selectors

import models.FilePickerItem

object FileSortSelectors {
    val FIRST_KEY: (FilePickerItem) -> Comparable<*>? = { !it.isDirectory }
    val SECOND_KEY: (FilePickerItem) -> Comparable<*>? = { it.name.lowercase() }
}
