package unnamed

fun wrap(data: IntArray): IntArray {
    return data
}

/**
 * Odd sizes round down: size 5 gives 2, so get(0) reads data[2].
 */
fun getHalfLength(data: IntArray): Int {
    return data.size / 2
}

// Indices address the second half of the array.
fun get(data: IntArray, index: Int): Int {
    return data[getHalfLength(data) + index]
}

fun set(data: IntArray, index: Int, value: Int) {
    data[getHalfLength(data) + index] = value
}
