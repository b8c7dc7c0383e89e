/*
 * Decides whether two values merge; resolve returns null unless overridden.
 */
package unnamed

interface Merger<T> {

    fun canMerge(a: T, b: T): Boolean

    fun resolve(previous: T, current: T, applied: T): T? {

        return null
    }
}
