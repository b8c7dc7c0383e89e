/*
 * Maps a global item index to its interval and to an index local to that interval. That local
 * index is used to ask the interval for the item's type and key.
 */
package unnamed

internal abstract class LazyItems<Interval : LazyItems.IntervalInfo> {

    internal abstract val intervals: IntervalList<Interval>
    val size: Int
        get() = intervals.size

    fun getItemType(index: Int): Any? {
        val interval = intervals[index]
        val localIntervalIndex = index - interval.startIndex
        return interval.interval.type(localIntervalIndex)
    }

    fun getItemKey(index: Int): Any {
        val interval = intervals[index]
        val localIntervalIndex = index - interval.startIndex
        // Falls back to defaultKey with the global index when the interval supplies no key
        // function.
        return interval.interval.key?.invoke(localIntervalIndex)
            ?: defaultKey(index)
    }

    interface IntervalInfo {
        val key: ((index: Int) -> Any)? get() = null
        val type: (index: Int) -> Any? get() = { null }
    }
}
