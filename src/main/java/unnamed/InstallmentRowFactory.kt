package unnamed

/**
 * Creates the view holders of InstallmentRow from item_installment_row; one shared factory.
 */
object InstallmentRowFactory : ItemFactory3<InstallmentRow, ItemBinding>(InvoiceLayouts.item_installment_row)
