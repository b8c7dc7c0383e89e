/*
 * Copies a collection into an array without trusting its reported size. Both functions size the
 * array from size, grow it if the iterator yields more items and trim it if the iterator yields
 * fewer. The second function fills the caller's array when the items fit and writes null after the
 * last element. EMPTY is the shared result for empty input.
 */
package unnamed

import java.util.Arrays

@Suppress("UNCHECKED_CAST")
fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY
    val it = iterator()
    if (!it.hasNext()) return EMPTY
    var ret = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        ret[i] = it.next()
        if (++i >= ret.size) {
            if (!it.hasNext()) return ret
            // Grows the array by about half, so i = 4 gives (13 ushr 1) = 6. If the size can no
            // longer grow, it is capped just below Int.MAX_VALUE.
            var newSize = i * 3 + 1 ushr 1
            if (newSize <= i) {
                newSize = Int.MAX_VALUE - 2
                if (i >= newSize) throw OutOfMemoryError()
            }
            ret = Arrays.copyOf(ret, newSize)
        } else if (!it.hasNext()) return Arrays.copyOf(ret, i)
    }
}

@Suppress("UNCHECKED_CAST")
fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    var result = array
    val size = this.size
    if (size == 0) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    // A larger array keeps the component type of the given one
    var r = if (size <= result.size) result else java.lang.reflect.Array.newInstance(
        result.javaClass.componentType,
        size
    ) as Array<Any?>
    var i = 0
    while (true) {
        r[i] = it.next()
        if (++i >= r.size) {
            if (!it.hasNext()) return r
            var newSize = i * 3 + 1 ushr 1
            if (newSize <= i) {
                newSize = Int.MAX_VALUE - 2
                if (i >= newSize) throw OutOfMemoryError()
            }
            r = Arrays.copyOf(r, newSize)
        } else if (!it.hasNext()) {
            // When the caller's array held every element and has room left, the slot after the
            // last one is set to null; otherwise the copy is trimmed to exactly i elements.
            if (r === result) {
                result[i] = null
            } else {
                result = Arrays.copyOf(r, i)
            }
            return result
        }
    }
}

val EMPTY = arrayOfNulls<Any>(0)
