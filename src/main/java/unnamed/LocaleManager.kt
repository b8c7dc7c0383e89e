/*
 * Keeps the app's language setting and derives locales, localized contexts and date formats from
 * it. setLanguageSetting pushes the locale to the platform and clears the shared format cache when
 * the setting changes. Each named format helper goes through cachedFormat, which builds a
 * SimpleDateFormat in the current locale the first time a pattern is requested. withLanguage sets
 * the language before building a context whose configuration carries that locale.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.collection.ArrayMap
import androidx.core.os.LocaleListCompat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import nl.elmeno.tmobile.my.R

object LocaleManager {
    /** The label of the plan's name in the bundle details. */
    const val productLabel = R.string.product_label

    /** The header above the extra bundles in the bundle details. */
    const val extraBundlesHeader = R.string.extra_bundles_header

    /**
     * Starts as SystemLanguage; getLocale, buildConfiguration and cachedFormat all read the locale
     * from here.
     */
    private var languageSetting: LanguageSetting = SystemLanguage
    /**
     * Keyed by pattern; each entry keeps the locale it was built with until setLanguageSetting
     * clears the map.
     */
    val formatCache: MutableMap<String, DateFormat> = ArrayMap<String, DateFormat>(8)

    /** The app's session model, built on first use over the application context. */
    @JvmStatic
    val model: Model by lazy { Model(DI.injector().getContext()) }

    @JvmStatic
    fun setLanguageSetting(languageSetting: LanguageSetting) {
        // From API 33 the locale is also applied as the per-app locale through AppCompatDelegate.
        if (Build.VERSION.SDK_INT >= 33) {
            val localeList = LocaleListCompat.create(languageSetting.locale)
            AppCompatDelegate.setApplicationLocales(localeList)
        }
        // The JVM default locale is set on every call, even when the setting is unchanged.
        Locale.setDefault(languageSetting.locale)
        // Clearing only on a real change lets repeated calls with the same setting keep the cached
        // formats.
        if (this.languageSetting != languageSetting) {
            this.languageSetting = languageSetting
            formatCache.clear()
        }
    }

    /**
     * The setting must be stored first, because createLocalizedContext reads it back through
     * getLocale.
     */
    @JvmStatic
    fun withLanguage(context: Context, languageSetting: LanguageSetting): Context {
        setLanguageSetting(languageSetting)
        return createLocalizedContext(context)
    }

    @JvmStatic
    fun createLocalizedContext(context: Context): Context {
        val config = buildConfiguration(context)
        return context.createConfigurationContext(config)
    }

    // Formats are cached per pattern; the cache is cleared when the language changes.
    fun cachedFormat(pattern: String): DateFormat {
        if (!formatCache.containsKey(pattern)) {
            formatCache.put(pattern, SimpleDateFormat(pattern, languageSetting.locale))
        }
        val format = formatCache.get(pattern)
        if (format == null) {
            throw NullPointerException("Date format pattern cannot be null")
        } else {
            return format
        }
    }

    fun numericDate(): DateFormat = cachedFormat("dd-MM-yyyy")

    fun dayAndMonthName(): DateFormat = cachedFormat("d MMMM")

    fun slashedNumericDate(): DateFormat = cachedFormat("dd/MM/yyyy")

    fun dayShortMonthYear(): DateFormat = cachedFormat("dd MMM yyyy")

    fun dayLongMonthYear(): DateFormat = cachedFormat("dd MMMM yyyy")

    fun dayLongMonthTime(): DateFormat = cachedFormat("d MMMM HH:mm")

    fun shortDayMonthYear(): DateFormat = cachedFormat("d MMM yyyy")

    fun monthYear(): DateFormat = cachedFormat("MMMM yyyy")

    fun dayShortMonthTime(): DateFormat = cachedFormat("d MMM HH:mm")

    /**
     * The newline in the pattern puts the time on a second line.
     */
    fun dayShortMonthTimeBreak(): DateFormat = cachedFormat("d MMM \nHH:mm")

    fun weekdayTime(): DateFormat = cachedFormat("EEE HH:mm")

    fun shortMonth(): DateFormat = cachedFormat("MMM")

    /**
     * Sets both the locale and the layout direction from the current setting, so a right-to-left
     * language also mirrors the layout.
     */
    fun buildConfiguration(context: Context): Configuration {
        val config = context.getResources().getConfiguration()
        config.setLocale(getLocale())
        config.setLayoutDirection(getLocale())
        return config
    }

    @JvmStatic
    fun getLanguageSetting(): LanguageSetting = languageSetting

    @JvmStatic
    fun getLocale(): Locale = languageSetting.locale

    @JvmStatic
    fun timeOnly(): DateFormat = cachedFormat("HH:mm")

    @JvmStatic
    fun longDate(): DateFormat = cachedFormat("d MMMM yyyy")

    /**
     * OtherCostPresentation.createDefault chooses its wide preset from this.
     */
    fun isWideScreen(): Boolean = StyleVariant.useAlternateStyle()
}
