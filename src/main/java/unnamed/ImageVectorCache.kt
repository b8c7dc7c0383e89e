/*
 * Caches image vectors per theme and resource id through weak references, so the garbage collector
 * can reclaim entries. prune drops reclaimed entries and any entry whose recorded configuration
 * flags the given changes invalidate.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference
import java.util.HashMap

class ImageVectorCache {
    private val entries = HashMap<Key, WeakReference<ImageVectorEntry>>()

    fun prune(configFlags: Int) {
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            val entry = current.value.get()
            // Evicts the entry when the changed flags touch the configuration the entry depends
            // on.
            if (entry == null || Configuration.needNewResources(configFlags, entry.configFlags)) {
                iterator.remove()
            }
        }
    }

    /**
     * Returns null both when the key is absent and when its entry was collected.
     */
    operator fun get(key: Key) = entries[key]?.get()

    fun put(key: Key, imageVectorEntry: ImageVectorEntry) {
        entries.put(key, WeakReference(imageVectorEntry))
    }

    fun clear() {
        entries.clear()
    }

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int,
    )

    data class Key(
        private val theme: Resources.Theme,
        private val id: Int
    )
}
