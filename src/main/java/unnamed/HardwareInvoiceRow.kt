package unnamed

/**
 * One hardware invoice in the invoice list: its period and its amount.
 */
data class HardwareInvoiceRow(
    val invoice: HardwareInvoice,
    val period: String
) : BindingItem<HardwareInvoiceRow, ItemHardwareInvoiceBindingImpl>() {

    override val viewHolderFactory: BindingViewHolderFactory<HardwareInvoiceRow, ItemHardwareInvoiceBindingImpl>
        get() = Factory

    override fun bindItem(binding: ItemHardwareInvoiceBindingImpl, position: Int): ItemHardwareInvoiceBindingImpl {
        binding.periodText.text = period
        // -1 marks an amount the response left out: the amount stays empty.
        binding.amountText.text = if (invoice.amountInclVat < 0) "" else PriceFormatter.formatPrice(invoice.amountInclVat)
        return binding
    }

    object Factory : BindingViewHolderFactory<HardwareInvoiceRow, ItemHardwareInvoiceBindingImpl>(InvoiceLayouts.item_hardware_invoice)
}
