/*
 * Formats prices as Dutch euro currency text, showing "Gratis" for free amounts.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.text.NumberFormat;
import java.util.Locale;

public class PriceHelper {

    public static final NumberFormat currencyFormat;

    static {
        currencyFormat = NumberFormat.getCurrencyInstance(new Locale("nl", "NL"));
    }

    public static String formatPrice(Price p, boolean exclVat) {
        if (p == null)
            return "";
        // Zero or negative amounts show "Gratis"; a null price gives an empty string.
        return p.getAmount(exclVat) > 0 ? p.getPresentation(exclVat) : "Gratis";
    }

    public static String formatAmount(int cents) {
        // Only exactly 0 is "Gratis" here; negative cents are formatted as money.
        return cents == 0 ? "Gratis" : formatCents(cents);
    }

    public static String formatCents(int cents) {
        // Cents become euros before formatting, so 1250 gives 12.5.
        return currencyFormat.format(cents * 0.01);
    }
}
