/*
 * Builds a new InvoiceData from another's list, selection, plans and terms.
 */
package mtm.feature.invoices

import unnamed.InvoiceData

val InvoiceCopier: (InvoiceData) -> InvoiceData = { InvoiceData(it.list, it.select, it.plans, it.terms) }
