/*
 * Builds a platform LocaleList with the first locale preferred, and wraps one in LocaleListCompat.
 */
package compat

import android.os.LocaleList
import androidx.core.os.LocaleListCompat
import java.util.Locale

object LocaleListUtils {
    fun newLocaleList(vararg locales: Locale) = LocaleList(*locales)

    fun wrapLocaleList(list: LocaleList) = LocaleListCompat.wrap(list)
}
