package unnamed

/**
 * Creates the view holders of InstallmentRow from item_installment_row; one shared factory.
 */
object InstallmentRowFactory : BindingViewHolderFactory<InstallmentRow, ItemBinding>(InvoiceLayouts.item_installment_row)
