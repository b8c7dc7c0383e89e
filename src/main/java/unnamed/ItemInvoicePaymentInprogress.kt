/*
 * List item that shows the payment-in-progress message, resolving its text against the binding's
 * context each time it is bound.
 */
package unnamed

data class ItemInvoicePaymentInprogress(
  val text: TextResolver
) : BaseItem<ItemInvoicePaymentInprogress, InvoicePaymentInProgressBinding>() {
  override val viewHolderFactory = InvoicePaymentInProgressHolderFactory

  override fun bindItem(
    binding: InvoicePaymentInProgressBinding,
    position: Int
  ): InvoicePaymentInProgressBinding {
    binding.x.text = text.label(binding.context)

    return binding
  }
}
