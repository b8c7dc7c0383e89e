package unnamed

/**
 * Base of the invoice list's content entries (InvoiceNotifications); an entry compares by its own
 * fields.
 */
abstract class ContentItem
