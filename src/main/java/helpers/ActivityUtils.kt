/*
 * Sends the widget-update broadcast only to this app's own package, and prints a bitmap as a job
 * named events.
 */
package helpers

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.print.PrintHelper

object ActivityUtils {
    fun updateWidgets(context: Context) = context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName))

    fun printBitmap(context: Context, bitmap: Bitmap) = PrintHelper(context).printBitmap("events", bitmap)
}
