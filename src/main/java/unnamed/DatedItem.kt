/*
 * Gives items an optional date and a comparator that sorts them newest first, with undated items
 * after all dated ones.
 */
package unnamed

import java.util.Comparator
import java.util.Date

interface DatedItem {
    val date: Date?

    companion object {
        private fun compareDates(
            left: DatedItem,
            right: DatedItem
        ): Int {
            val d1 = left.date
            val d2 = right.date
            return when {
                d1 == null && d2 == null -> 0
                // For example, comparing (null, any date) gives 1, so the undated item goes later.
                d1 == null -> 1
                d2 == null -> -1
                else -> d2.compareTo(d1)
            }
        }

        val comparator = Comparator { item1: DatedItem, item2: DatedItem ->
            compareDates(
                item1,
                item2
            )
        }
    }
}
