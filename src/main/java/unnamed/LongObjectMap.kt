/*
 * A map from Long keys to values stored as parallel arrays that binary search expects sorted by
 * ascending key. put builds and returns a new map with the key placed in order, dropping entries
 * with null values and any old entry for that key; replace writes into the existing value array,
 * and only for keys already present. Lookups check only whether the index is negative.
 */
package unnamed

class LongObjectMap(
    private val size: Int,
    private val keys: LongArray,
    private val values: Array<Any?>
) {
    private fun indexOfKey(key: Long): Int {
        var low = 0
        var high = size - 1
        if (high == -1) {
            return -1
        }
        if (high == 0) {
            return if (keys[0] == key) 0 else if (keys[0] > key) -2 else -1
        }
        while (low <= high) {
            // Infix ushr binds looser than +, so this is (low + high) ushr 1, which stays
            // non-negative even if the sum overflows Int.
            val mid = low + high ushr 1
            val diff = keys[mid] - key
            if (diff < 0) {
                low = mid + 1
            } else if (diff > 0) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // Example: keys 10, 20, 30 and key 25 end with low at 2, giving -3.
        return -(low + 1)
    }

    fun get(key: Long): Any? {
        val index = indexOfKey(key)
        return if (index >= 0) values[index] else null
    }

    fun put(key: Long, value: Any?): LongObjectMap {
        val newSize = size
        // Capacity counts surviving non-null entries plus one for the key being put.
        val nonNullCount = values.indices.count { values[it] != null && keys[it] != key }
        val newCapacity = nonNullCount + 1
        val newKeys = LongArray(newCapacity)
        val newValues = arrayOfNulls<Any>(newCapacity)
        if (newCapacity <= 1) {
            newKeys[0] = key
            newValues[0] = value
        } else if (newCapacity > 1) {
            var newIndex = 0
            var oldIndex = 0
            while (newIndex < newCapacity && oldIndex < newSize) {
                val k = keys[oldIndex]
                val v = values[oldIndex]
                // The first larger key marks the insertion point; the loop breaks without
                // advancing oldIndex, so that key is copied by the tail loop below.
                if (k > key) {
                    newKeys[newIndex] = key
                    newValues[newIndex] = value
                    newIndex++
                    break
                }
                if (v != null && k != key) {
                    newKeys[newIndex] = k
                    newValues[newIndex] = v
                    newIndex++
                }
                oldIndex++
            }
            // All old entries were scanned without finding a larger key, so the new key goes last.
            // Example: keys 1 and 3 with put(5) give 1, 3, 5.
            if (oldIndex == newSize) {
                newKeys[newCapacity - 1] = key
                newValues[newCapacity - 1] = value
            } else {
                // Copies the rest in order. Example: keys 1 and 3 with put(2) give 1, 2, 3.
                while (newIndex < newCapacity) {
                    val k = keys[oldIndex]
                    val v = values[oldIndex]
                    if (v != null) {
                        newKeys[newIndex] = k
                        newValues[newIndex] = v
                        newIndex++
                    }
                    oldIndex++
                }
            }
        }
        return LongObjectMap(newCapacity, newKeys, newValues)
    }

    fun replace(key: Long, value: Any?): Boolean {
        val index = indexOfKey(key)
        if (index < 0) {
            return false
        }
        // Changes this map's array, so every holder of this instance sees the new value.
        values[index] = value
        return true
    }
}
