/*
 * Deprecated BundleStatus with no data of its own; its constructor only calls the parent
 * constructor.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.tmobile.my.model.oldcapi.parent.BundleStatus;

@Deprecated
public class PostpaidBundleStatus extends BundleStatus {
    public PostpaidBundleStatus() {
        super();
    }
}
