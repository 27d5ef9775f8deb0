// Stand-in for the three views DispatchRunnable imports.
package com.simplemobiletools.commons.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class MyTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)

class MyRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context)
    }
}

class Breadcrumbs(context: Context, attrs: AttributeSet? = null) : MyTextView(context, attrs) {
    /**
     * Only sets the text, while the library adds one item per path segment.
     */
    fun setBreadcrumb(path: String) {
        text = path
    }
}
