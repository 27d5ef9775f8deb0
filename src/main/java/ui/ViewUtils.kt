/*
 * Sets a TextView's typeface and renders any view into a new bitmap.
 */
package ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

class ViewUtils(val view: TextView) {
    fun applyTypeface(typeface: Typeface) {
        view.typeface = typeface
    }

    companion object {
        /**
         * Each side is at least 1 pixel because Bitmap.createBitmap rejects zero sizes, so a view
         * not yet laid out gives a 1x1 bitmap.
         */
        @JvmStatic
        fun drawToBitmap(view: View): Bitmap =
            Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }
}
