/*
 * Reads one invoice payment record from JSON. Null or absent fields become null, and date strings
 * are turned into Date objects through Util.parseDate. Nested notifications are parsed into
 * InvoiceNotification objects and then ordered highest priority first, so callers can treat the
 * first entry as the most important.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoicePayment {

    public final Date paymentDate;
    public final String invoiceNumber;
    /**
     * Boxed, so an absent or JSON-null balance stays null, unlike the amount fields, which fall
     * back to 0.
     */
    public final Integer balance;
    private final Date invoiceDate;
    private final int paymentAmount;
    public final Date dueDate;
    private final int amountInclVat;

    public
    final List<InvoiceNotification> notifications = new ArrayList<>();

    public InvoicePayment(JSONObject json) {

        json.toString();

        invoiceNumber = json.isNull("InvoiceNumber") ? null : json.optString("InvoiceNumber");
        invoiceDate = json.isNull("InvoiceDate") ? null : Util.parseDate(json.optString("InvoiceDate"));
        amountInclVat = json.optInt("AmountInclVat", 0);
        dueDate = json.isNull("DueDate") ? null : Util.parseDate(json.optString("DueDate"));
        balance = json.isNull("Balance") ? null : json.optInt("Balance", 0);
        paymentDate = json.isNull("PaymentDate") ? null : Util.parseDate(json.optString("PaymentDate"));
        paymentAmount = json.optInt("PaymentAmount", 0);

        if (!json.isNull("Notifications")) {

            JSONArray array = json.optJSONArray("Notifications");

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject notification = array.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped rather than failing the
                    // whole payment.
                    if (notification == null) {
                        continue;
                    }

                    notifications.add(new InvoiceNotification(notification));
                }
            }
        }

        if (notifications.size() > 1) {
            // Reverses the priority ordering: priorities 1, 5, 3 end up as 5, 3, 1.
            Collections.sort(notifications, Collections.reverseOrder());
        }
    }

    public final boolean hasNotifications() {
        return notifications != null && notifications.size() > 0;
    }
}
