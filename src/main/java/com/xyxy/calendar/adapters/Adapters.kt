/*
 * Base adapter whose rows are single text views, plus a checkbox list for choosing event types.
 * Subclasses supply rows and bind, and newView decides the view class.
 */
package com.xyxy.calendar.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xyxy.calendar.models.EventType

abstract class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract val rows: List<*>

    abstract fun bind(view: TextView, item: Any?)

    open fun newView(context: Context) = TextView(context)

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(newView(parent.context)) {}

    /**
     * The cast holds because newView returns a TextView; an override must keep returning one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView as TextView, rows[position])
}

class FilterItem(val eventType: EventType, var checked: Boolean = true)

class FilterEventTypeAdapter(eventTypes: List<EventType>) : RowAdapter() {
    val items = eventTypes.map { FilterItem(it) }
    override val rows get() = items

    override fun newView(context: Context) = CheckBox(context)

    override fun bind(view: TextView, item: Any?) {
        item as FilterItem
        view as CheckBox
        view.text = item.eventType.title
        // Clearing the old listener first stops the isChecked change from writing into the item
        // this recycled view showed before.
        view.setOnCheckedChangeListener(null)
        view.isChecked = item.checked
        view.setOnCheckedChangeListener { _, checked -> item.checked = checked }
    }
}

object AdapterLambdas {
    /**
     * Items must be FilterItem instances; true means the type was left checked.
     */
    val exportSelector: (Any?) -> Boolean = { (it as FilterItem).checked }
}
