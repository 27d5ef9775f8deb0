/*
 * Shows each FilePickerItem as a text row of its name and forwards row clicks, with the item, to
 * itemClick.
 */
package recycler

import android.app.Activity
import android.widget.TextView
import com.simplemobiletools.commons.views.MyRecyclerView
import com.xyxy.calendar.adapters.RowAdapter
import models.FilePickerItem

class FilePickerAdapter(val activity: Activity, val items: List<FilePickerItem>, val recyclerView: MyRecyclerView, val itemClick: (Any?) -> Any?) : RowAdapter() {
    override val rows get() = items

    override fun bind(view: TextView, item: Any?) {
        item as FilePickerItem
        view.text = item.name
        // The listener is set again on every bind, so a recycled row reports its current item.
        view.setOnClickListener { itemClick(item) }
    }
}
