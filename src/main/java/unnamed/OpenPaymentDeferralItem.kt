/*
 * A list item that shows an open payment deferral. bindItem writes the amount and a due-in phrase
 * into the binding's texts, and bindClickListener sends button taps to the listener as
 * OpenPaymentDeferralClicked. equals and hashCode use only the two strings, so items with the same
 * amount and date count as equal.
 */
package unnamed

import android.text.Html

import androidx.databinding.ViewDataBinding

class OpenPaymentDeferralItem(
    private val amountDueBalance: String?,
    private val paymentDeferralDate: String?,
) : BaseItem<OpenPaymentDeferralItem, ItemOpenPaymentDeferralBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<OpenPaymentDeferralItem, ItemOpenPaymentDeferralBinding>
        get() = Factory

    object Factory : BindingViewHolderFactory<OpenPaymentDeferralItem, ItemOpenPaymentDeferralBinding>(InvoiceLayouts.item_payment_deferral)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenPaymentDeferralItem) return false

        if (amountDueBalance != other.amountDueBalance) return false
        if (paymentDeferralDate != other.paymentDeferralDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 combination. A null field adds 0, which matches equals
        // treating two nulls as equal.
        var result = amountDueBalance?.hashCode() ?: 0
        result = 31 * result + (paymentDeferralDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OpenPaymentDeferral(amountDueBalance=$amountDueBalance, paymentDeferralDate=$paymentDeferralDate)"

    override fun bindItem(binding: ItemOpenPaymentDeferralBinding, position: Int): ItemOpenPaymentDeferralBinding {
        val context = binding.root.context
        binding.amountText.setText("€ $amountDueBalance")
        val daysUntilDueDate =
            paymentDeferralDate.let {
                // For example, "0" gives the today string and "1" gives the tomorrow string. "5"
                // gives the days plural with quantity 5, formatted with 5. A null date leaves the
                // phrase null, and a non-numeric date makes toInt throw NumberFormatException.
                when (it) {
                    null -> null
                    "0" -> context.getString(R.string.generic_today) // payment due today
                    "1" -> context.getString(R.string.generic_tomorrow) // payment due tomorrow
                    else ->
                        context.resources.getQuantityString(R.plurals.days, it.toInt(), it.toInt())
                }
            }

        // The formatted resource string is parsed as HTML, so any markup in it shows as styled
        // text.
        binding.descriptionText.setText(
            Html.fromHtml(
                context.getString(R.string.discount_alert_description, daysUntilDueDate)
            )
        )

        return binding
    }

    override fun bindClickListener(
        binding: ItemOpenPaymentDeferralBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        // The listener receives the position captured at bind time, together with this binding.
        binding.openPaymentDeferralButton.setOnClickListener {
            listener(OpenPaymentDeferralClicked, binding, position)
        }
    }
}
