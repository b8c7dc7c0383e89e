package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** Returns a non null list of the elements after mapping the JSONObjects
 *  of the receiving array with [constructor], skipping null results
 */
internal inline fun <T> JSONArray?.mapJsonObjects(constructor: (JSONObject) -> T?): List<T> =
    if (this == null || length() == 0) {
        emptyList()
    } else {
        val destination = ArrayList<T>(length())
        for (index in 0 until length()) {
            // Entries that are not objects, and null constructor results, are skipped. The result
            // can be shorter than the array.
            optJSONObject(index)?.let(constructor)?.let(destination::add)
        }
        // If every entry was skipped, the shared empty list is returned instead of the sized
        // ArrayList.
        destination.ifEmpty(::emptyList)
    }
