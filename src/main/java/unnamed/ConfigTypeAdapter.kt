/*
 * Binds the invoice messages template layout through a shared ItemFactory singleton.
 */
package unnamed

object ConfigTypeAdapter :
    ItemFactory<InvoiceMessages, InvoiceMessagesBinding>(
        R.layout.template_invoice_messages
    )
