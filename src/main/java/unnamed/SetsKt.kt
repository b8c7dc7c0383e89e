/*
 * Set extensions that return their result rather than changing the receiver; those that build a
 * LinkedHashSet keep the receiver's order and append new elements after it.
 */
package unnamed

import java.util.LinkedHashSet

fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    val other = pt0.B(elements)
    // An empty argument needs no filtering, so the receiver is handed straight to st0.V0.
    if (other.isEmpty()) return st0.V0(this)
    // For a Set argument each receiver element is tested with its contains, keeping receiver
    // order; any other collection is removed from a copy with removeAll.
    if (other is Set) {
        return LinkedHashSet<T>().apply {
            for (t in this@minus) {
                if (!other.contains(t)) add(t)
            }
        }
    }
    return LinkedHashSet<T>(this).apply { removeAll(other) }
}

fun <T> Set<T>.minusElement(element: T): Set<T> {
    val result = LinkedHashSet<T>(eq4.d(size))
    var removed = false
    for (item in this) {
        // Drops only the first item equal to element; once removed is set every later item is
        // copied, so {1, 2, 3} minus 2 gives {1, 3}.
        if (removed || item != element) result.add(item) else removed = true
    }
    return result
}

fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // Size the set from the other collection when its size is known, else assume double.
    val elementsSize: Int? = lt0.v(elements)
    val result = LinkedHashSet<T>(eq4.d(elementsSize?.let { size + it } ?: size * 2))
    result.addAll(this)
    pt0.z(result, elements)
    return result
}

fun <T> Set<T>.plusElement(element: T): Set<T> {
    val result = LinkedHashSet<T>(eq4.d(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}
