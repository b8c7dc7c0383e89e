/*
 * An amount and its display text, with or without VAT as the flag asks.
 */
package nl.elmeno.tmobile.capi.model.entity;

public interface Price {

    String getPresentation(boolean exclVat);
    int getAmount(boolean exclVat);
}
