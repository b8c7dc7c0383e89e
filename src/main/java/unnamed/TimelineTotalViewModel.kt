/*
 * A list item showing calling, data and other-cost totals and their sum: bindItem writes each,
 * formatted by price(), into the binding and hides the other-cost row when that total is not
 * positive. total is recomputed on every bind and is left out of equals, hashCode and toString,
 * which cover only the three constructor totals.
 */
package unnamed

import android.view.View

class TimelineTotalViewModel(
    val callingTotal: Int,
    val dataTotal: Int,
    val otherCostTotal: Int,
) : BaseItem<TimelineTotalViewModel, ViewTimelineTotalBinding>() {
    /**
     * Stays 0 until the first bindItem call.
     */
    var total: Int = 0

    override fun bindItem(binding: ViewTimelineTotalBinding, position: Int): ViewTimelineTotalBinding {
        binding.dataTotalText.text = dataTotal.price()
        binding.callingTotalText.text = callingTotal.price()
        // A zero or negative other cost hides its row, though its text is still set below.
        if (otherCostTotal > 0) {
            binding.otherCostLayout.visibility = View.VISIBLE
        } else {
            binding.otherCostLayout.visibility = View.GONE
        }
        binding.otherCostText.text = otherCostTotal.price()
        // For data 1200, calling 300 and other 0 the total is 1500, while the other-cost row is
        // hidden.
        total = dataTotal + callingTotal + otherCostTotal
        binding.totalText.text = total.price()
        return binding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineTotalViewModel) return false

        if (callingTotal != other.callingTotal) return false
        if (dataTotal != other.dataTotal) return false
        if (otherCostTotal != other.otherCostTotal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = callingTotal.hashCode()
        result = 31 * result + dataTotal.hashCode()
        result = 31 * result + otherCostTotal.hashCode()
        return result
    }

    override val viewHolderFactory: ItemFactory<TimelineTotalViewModel, ViewTimelineTotalBinding> get() {
        return TimelineTotalViewModelFactory.factory
    }

    override fun toString(): String {
        return "TimelineTotalViewModel(callingTotal=$callingTotal, dataTotal=$dataTotal, otherCostTotal=$otherCostTotal)"
    }
}
