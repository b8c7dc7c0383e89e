/*
 * A mutable holder pairing a reducer with its latest value and task handle.
 */
package unnamed

internal class StateHolder3<T> {
    var reducer: ((StateContext<T>) -> T)? = null
    var value: T? = null
    var job: TaskHandle? = null
}
