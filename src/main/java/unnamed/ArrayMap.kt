package unnamed

import java.util.ConcurrentModificationException

/**
 * Keys and values are interleaved in array: key i sits at 2*i and its value at 2*i+1, and
 * hashes[i] holds key i's hash. Lookups only scan neighbours while the hash matches, so equal
 * hashes must stay adjacent.
 */
class ArrayMap<K, V>(
    capacity: Int = 0
) {
    /**
     * A zero capacity reuses the shared s71 arrays instead of allocating. set() grows by copying
     * before it writes anything.
     */
    var hashes: IntArray = if (capacity == 0) s71.a else IntArray(capacity)
    /**
     * This is twice the capacity because every slot holds a key followed by its value.
     */
    var array: Array<Any?> = if (capacity == 0) s71.b else arrayOfNulls<Any>(capacity shl 1)
    var size = 0

    operator fun get(key: K): V? {
        val index = indexOfKey(key)
        return if (index >= 0) array[(index shl 1) + 1] as V else null
    }

    private fun indexOfKey(key: Any?): Int =
        if (key == null) indexOfNull() else indexOfKeyHash(key, key.hashCode())

    private fun indexOfKeyHash(key: Any, hash: Int): Int {
        val N = size
        if (N == 0) {
            return -1
        }
        // A negative result is taken as "hash absent" and returned as is.
        var index = s71.a(hashes, N, hash)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        // Different keys can share a hash, so the whole run of equal hashes is checked on both
        // sides.
        end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == array[end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    /**
     * Null keys are stored with hash 0, matching set().
     */
    private fun indexOfNull(): Int {
        val N = size
        if (N == 0) {
            return -1
        }
        var index = s71.a(hashes, N, 0)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var i = index + 1
        while (i < N && hashes[i] == 0) {
            if (null == array[i shl 1]) {
                return i
            }
            i++
        }

        // Search for a matching key before the index.
        var j = index - 1
        while (j >= 0 && hashes[j] == 0) {
            if (null == array[j shl 1]) {
                return j
            }
            j--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return i.inv()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return try {
            if (other is ArrayMap<*, *>) {
                if (size != other.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key: K = keyAt(i)
                    val mine: V = valueAt(i)
                    val theirs: Any? = (other as ArrayMap<K, V>)[key]
                    // A null value has to be told apart from an absent key, hence the extra
                    // containsKey check.
                    if (mine == null) {
                        if (theirs != null || !(other as ArrayMap<K, V>).containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                true
            } else if (other is Map<*, *>) {
                if (size != other.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key: K = keyAt(i)
                    val mine: V = valueAt(i)
                    val theirs = other[key]
                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                true
            } else {
                false
            }
        } catch (ignored: NullPointerException) {
            false
        } catch (ignored: ClassCastException) {
            false
        }
    }

    /**
     * Returns the previous value on replace and null on insert, so a stored null value also yields
     * null.
     */
    operator fun set(key: K, value: V): V? {
        val original_size = size
        val hash: Int
        val index: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOfKeyHash(key, hash)
        }
        if (index >= 0) {
            val index2 = (index shl 1) + 1
            val old = array[index2] as V
            array[index2] = value
            return old
        }
        val index2 = index.inv()
        if (original_size >= hashes.size) {
            // Growth steps: sizes 0-3 give 4, 4-7 give 8, and from 8 the size grows by half (8 to
            // 12, 12 to 18).
            val n = when {
                original_size >= 8 -> {
                    original_size + (original_size shr 1)
                }
                original_size >= 4 -> {
                    8
                }
                else -> {
                    4
                }
            }

            hashes = hashes.copyOf(n)
            array = array.copyOf(n shl 1)
            // If size changed while copying, another thread has modified the map.
            if (original_size != size) {
                throw ConcurrentModificationException()
            }
        }
        // An insert inside the range shifts later entries one slot right to keep the hash order.
        // Each entry moves as a key-value pair.
        if (index2 < original_size) {
            hashes.h(hashes, index2 + 1, index2, original_size)
            array.j(array, (index2 + 1) shl 1, index2 shl 1, size shl 1)
        }
        // Size and bounds are checked again before writing, so a concurrent change throws instead
        // of corrupting the arrays.
        if (original_size == size && index2 < hashes.size) {
            hashes[index2] = hash
            array[index2 shl 1] = key
            array[(index2 shl 1) + 1] = value
            size = original_size + 1
            return null
        }
        throw ConcurrentModificationException()
    }

    /**
     * This is the sum of key hash xor value hash, so it does not depend on order. Maps holding the
     * same entries match regardless of layout.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val array = array
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = array[v]
            result += hashes[i] xor (value?.hashCode() ?: 0)
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }
        // Room for about 28 characters per entry is reserved up front.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key: K = keyAt(i)
            // A map containing itself prints "(this Map)" rather than recursing forever.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value: V = valueAt(i)
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }

    fun containsKey(key: K): Boolean {
        return indexOfKey(key) >= 0
    }

    fun isEmpty(): Boolean {
        return size <= 0
    }

    fun keyAt(index: Int): K {
        return array[index shl 1] as K
    }

    fun valueAt(index: Int): V {
        return array[(index shl 1) + 1] as V
    }
}
