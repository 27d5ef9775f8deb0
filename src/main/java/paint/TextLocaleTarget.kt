/*
 * Wraps a TextPaint so its text locales can be set through one call.
 */
package paint

import android.os.LocaleList
import android.text.TextPaint

class TextLocaleTarget(val paint: TextPaint) {
    fun setTextLocales(locales: LocaleList) {
        paint.textLocales = locales
    }
}
