/*
 * Converts the app's locale list, item by item through LocaleConverter, into a platform
 * LocaleList, then wraps it in a span or sets it on a paint.
 */
package unnamed

import android.annotation.TargetApi
import android.os.LocaleList
import android.text.style.LocaleSpan

object LocaleSpanHelper {

    /**
     * LocaleList and LocaleSpan(LocaleList) need API 24, so callers must check the SDK level
     * first.
     */
    @TargetApi(24)
    fun toLocaleSpan(list: AppLocaleList): Any {
        val array = list.map { LocaleConverter.toPlatformLocale(it) }.toTypedArray()
        return LocaleSpan(LocaleList(*array))
    }

    @TargetApi(24)
    fun applyTextLocales(paint: AppTextPaint, list: AppLocaleList) {
        val array = list.map { LocaleConverter.toPlatformLocale(it) }.toTypedArray()
        // Replaces the paint's whole locale list rather than adding to it.
        paint.textLocales = LocaleList(*array)
    }
}
