/*
 * Converts a Compose LocaleList into the platform locale list and either returns it wrapped or
 * sets it on a text locale target. Both paths first unwrap each entry to its Java Locale, so a
 * platform locale that is not an AndroidLocale throws on the cast.
 */
package app.locale

import androidx.compose.ui.text.intl.AndroidLocale
import androidx.compose.ui.text.intl.LocaleList
import compat.LocaleListUtils
import paint.TextLocaleTarget

object LocaleListHelper {
    fun toLocaleList(localeList: LocaleList): Any {
        val array = localeList.map { (it.platformLocale as AndroidLocale).javaLocale }.toTypedArray()

        val platformLocaleList = LocaleListUtils.newLocaleList(*array)

        return LocaleListUtils.wrapLocaleList(platformLocaleList)
    }

    fun applyTextLocales(textPaint: TextLocaleTarget, localeList: LocaleList) {
        val array = localeList.map { (it.platformLocale as AndroidLocale).javaLocale }.toTypedArray()
        val platformLocaleList = LocaleListUtils.newLocaleList(*array)
        textPaint.setTextLocales(platformLocaleList)
    }
}
