/*
 * Picks the outages to show: open ones, latest start first, then ones solved today, earliest start
 * first.
 */
package unnamed

import android.text.format.DateUtils
import unnamed.FixedServiceIncident.Outage

fun OutageList.outages(): List<Outage> {
    return items.filter { it.isOpen() }.sortedWith { o1, o2 -> compareValues(o2.start, o1.start) }
        .plus(
            items.filter { it.isSolvedToday() }
                .sortedWith { o1, o2 -> compareValues(o1.start, o2.start) })
}

fun Outage.isOpen(): Boolean {
    // An end equal to the current millisecond counts as neither open nor solved.
    return end == null || end > System.currentTimeMillis()
}

fun Outage.isSolved(): Boolean {
    return end != null && end < System.currentTimeMillis()
}

fun Outage.isSolvedToday(): Boolean {
    return isSolved() && end != null && DateUtils.isToday(end)
}
