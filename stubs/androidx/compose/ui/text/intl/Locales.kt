// Stand-in for Compose's text locales: a LocaleList of Locales whose platformLocale is an AndroidLocale.
package androidx.compose.ui.text.intl

class AndroidLocale(val javaLocale: java.util.Locale)

class Locale(val platformLocale: Any)

class LocaleList(val localeList: List<Locale>) : List<Locale> by localeList
