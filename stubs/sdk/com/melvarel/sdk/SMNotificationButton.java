/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * A button of a message that the user clicked; its value is the link it opens.
 */
package com.melvarel.sdk;

public class SMNotificationButton {
    public String value;

    public SMNotificationButton(String value) {
        this.value = value;
    }
}
