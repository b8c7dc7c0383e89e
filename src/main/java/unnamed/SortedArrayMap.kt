/*
 * Keeps key-value pairs in two parallel arrays sorted by the hash u8.a gives each key, and matches
 * keys by identity (===), not equals. indexOfKey binary-searches on hash and hands hash ties to
 * probeSameHash. It returns the found index or -(insertion index + 1), and get, containsKey,
 * remove and put all depend on that. put shifts entries right and doubles both arrays when they
 * are full. remove shifts entries left and nulls the freed slot, so every slot from size onward
 * stays null.
 */
package unnamed

class SortedArrayMap<Key : Any, Value>(capacity: Int = 16) {

    var size = 0
        private set

    /**
     * Slots below size hold keys in ascending hash order; the array is readable from outside but
     * only replaced from inside the class.
     */
    var keys = Array<Any?>(capacity) { null }
        private set
    var values = Array<Any?>(capacity) { null }
        private set

    fun clear() {
        size = 0
        keys.fill(null)
        values.fill(null)
    }

    fun containsKey(key: Key): Boolean {
        return indexOfKey(key) >= 0
    }


    fun indexOfKey(key: Any?): Int {
        val hash = u8.a(key)

        var min = 0
        var max = size - 1
        val keys = keys
        while (min <= max) {
            // ushr binds looser than +, so this is (min + max) ushr 1; the unsigned shift keeps
            // the midpoint non-negative even if the sum overflows Int.
            var mid = min + max ushr 1
            val k = keys[mid]
            val kHash = u8.a(k)

            if (kHash < hash) {
                min = mid + 1
            } else {
                if (kHash > hash) {
                    max = mid - 1
                } else if (key === k) {
                    return mid
                } else {
                    // In the case of collisions, there can be multiple indexes with the
                    // same hash. Search around the selected index for an exact match, if
                    // we find one we return the index that was found, if not we return
                    // -(insertion index + 1).
                    return probeSameHash(mid, key, hash)
                }
            }
        }
        // Example: with hashes [3, 7, 9], searching hash 8, mid 1 moves min to 2 and mid 2 moves
        // max to 1, so -3 is returned, meaning insert at 2. An empty map returns -1.
        return -(min + 1)
    }

    fun probeSameHash(midIndex: Int, key: Any?, keyHash: Int): Int {
        val keys = keys
        val count = size
        // Search for any matching key before midIndex
        // as long as the hash matches keyHash
        var index = midIndex - 1
        while (0 <= index) {
            val k = keys[index]
            if (k === key) {
                return index
            }
            if (u8.a((k)) != keyHash) {
                break
            }
            index--
        }
        // Search for any matching key after midIndex
        // as long as the hash matches keyHash
        index = midIndex + 1
        while (index < count) {
            val k = keys[index]
            if (k === key) {
                return index
            }
            if (u8.a((k)) != keyHash) {
                break
            }
            index++
        }
        // index is now one past the same-hash run or equal to size, so inserting there keeps equal
        // hashes together.
        return -(index + 1)
    }

    fun get(key: Key): Value? {
        val index = indexOfKey(key)
        return if (index >= 0) values[index] as Value? else null
    }

    fun remove(key: Key): Value? {
        val index = indexOfKey(key)
        if (index >= 0) {
            val keys = keys
            val values = values
            val oldValue = values[index]
            val newSize = size
            // Example: with size 3, removing index 0 moves slots 1..2 to 0..1 and clears slot 2,
            // leaving size 2.
            keys.copyInto(keys, index, index + 1, newSize)
            values.copyInto(values, index, index + 1, newSize)
            val newLastIndex = newSize - 1
            keys[newLastIndex] = null
            values[newLastIndex] = null
            size = newLastIndex
            return oldValue as Value?
        }
        return null
    }

    fun put(key: Key, value: Value) {
        val keys = keys
        val values = values


        val sizePrev = size
        val index = indexOfKey(key)

        if (index >= 0) {
            values[index] = value
        } else {
            val newIndex = -(index + 1)
            // The map is full when size equals capacity; both arrays are then reallocated at
            // double length.
            val copy = sizePrev == keys.size
            val newKeys: Array<Any?> = if (copy) {
                Array(sizePrev * 2) { null }
            } else {
                keys
            }
            // Without a copy this shifts within the same array; copyInto handles the overlap.
            keys.copyInto(newKeys, newIndex + 1, newIndex, sizePrev)
            if (copy) {
                // Example: capacity 2 holding 2 keys, inserting at 1: slot 1 moves to slot 2 of a
                // new 4-slot array, slot 0 is copied across, and the new key lands at 1.
                keys.copyInto(newKeys, 0, 0, newIndex)
            }
            newKeys[newIndex] = key
            this.keys = newKeys


            val newValues: Array<Any?> = if (copy) {
                Array(sizePrev * 2) { null }
            } else {
                values
            }
            values.copyInto(newValues, newIndex + 1, newIndex, sizePrev)
            if (copy) {
                values.copyInto(newValues, 0, 0, newIndex)
            }
            newValues[newIndex] = value
            this.values = newValues
            size = sizePrev + 1
        }
    }

    fun isNotEmpty(): Boolean = size > 0
}
