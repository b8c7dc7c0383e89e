/*
 * Creates one URLSpan per annotation on first request and reuses it afterwards, holding
 * annotations as weak keys.
 */
package unnamed

import android.text.style.URLSpan
import java.util.WeakHashMap

class UrlSpanCache {
    private val spans = WeakHashMap<UrlAnnotation, URLSpan>()

    fun getSpan(urlAnnotation: UrlAnnotation): URLSpan =
        spans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
}
