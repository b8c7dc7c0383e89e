/*
 * Holds a list of db0 entries and an optional next bill date, and compares and hashes by both
 * values.
 */
package unnamed

import java.util.Date

class PerDayUsageDetails(val list: List<db0>, val nextBillDate: Date?){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerDayUsageDetails) return false
        if (list != other.list) return false
        if (nextBillDate != other.nextBillDate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = list.hashCode()
        // A null date adds 0, so equal lists with no date hash alike.
        result = 31 * result + (nextBillDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PerDayUsageDetails(list=$list, nextBillDate=$nextBillDate)"
    }
}
