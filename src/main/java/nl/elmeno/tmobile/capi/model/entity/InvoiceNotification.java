/*
 * Holds one invoice notification read from JSON and orders notifications by priority.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONObject;

public class InvoiceNotification implements Comparable {

    int priority;
    public String text;

    public InvoiceNotification(JSONObject o) {
        priority = o.optInt("Priority", -1);
        text = o.optString("Text", "");
    }

    @Override
    public int compareTo(Object o) {

        InvoiceNotification i = (InvoiceNotification) o;

        // Sorts ascending by priority: comparing 5 with 2 gives 3, so 2 sorts first.
        return priority - i.priority;
    }
}
