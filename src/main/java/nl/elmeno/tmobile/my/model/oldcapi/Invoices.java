/*
 * Deprecated holder that groups a list of invoices with the payment settings and payment status;
 * the invoice list starts empty rather than null.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Invoice;
import nl.elmeno.tmobile.capi.model.resource.InvoicePaymentSettings;
import nl.elmeno.tmobile.capi.model.resource.InvoicePaymentStatus;

@Deprecated
public class Invoices {
    public List<Invoice> invoices = new ArrayList<>();
    public InvoicePaymentSettings paymentSettings;
    public InvoicePaymentStatus paymentStatus;
}
