/*
 * Defines an interface whose single suspend method emit takes a value of T.
 */
package unnamed

interface ValueEmitter<T> {
    suspend fun emit(value: T)
}
