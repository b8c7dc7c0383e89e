/*
 * Shows a subscription label in a list item and reports taps on that label to a listener, but only
 * when a destination is set. bindItem writes the label text into infoText. bindClickListener
 * attaches a handler that calls the companion's onItemClick with this item, the binding and
 * position i. Equality and hashing use both info and destination, so two items with the same label
 * but different destinations are not equal.
 */
package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding

class AbroadUserInfo(
    val info: SubscriptionLabel,
    val destination: Destination? = null
) : BindingItem<AbroadUserInfo, ItemAbroadUserInfoBinding>() {
    override fun bindClickListener(binding: ItemAbroadUserInfoBinding, listener: Function3<Any, in ViewDataBinding, in Int, Unit>, i: Int) {
        binding.infoText.setOnClickListener { view -> onItemClick(this, listener, binding, i, view) }
    }

    override val viewHolderFactory: BindingViewHolderFactory<AbroadUserInfo, ItemAbroadUserInfoBinding>
        get() = AbroadUserInfoFactory.instance

    override fun bindItem(binding: ItemAbroadUserInfoBinding, position: Int): ItemAbroadUserInfoBinding = binding.apply { infoText.setText(info.label(context)) }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbroadUserInfo) return false

        if (info != other.info) return false
        if (destination != other.destination) return false

        return true
    }

    override fun hashCode(): Int {
        var result = info.hashCode()
        // Uses the standard 31-multiplier combination, with a null destination counting as 0. For
        // example, an info hash of 5 and no destination gives 31 × 5 + 0 = 155.
        result = 31 * result + (destination?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AbroadUserInfo(info=$info, destination=$destination)"
    }

    companion object {
        private fun onItemClick(
            item: AbroadUserInfo,
            listener: Function3<Any, in ViewDataBinding, in Int, Unit>,
            binding: ItemAbroadUserInfoBinding,
            i: Int,
            view: View,
        ) {
            val destination = item.destination
            // With a null destination the tap is swallowed and the listener is never called.
            if (destination != null) {
                listener(destination, binding, i)
            }
        }
    }
}
