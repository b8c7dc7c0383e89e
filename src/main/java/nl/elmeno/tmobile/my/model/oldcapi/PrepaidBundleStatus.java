/*
 * Deprecated BundleStatus filled from a prepaid bundle resource. Each bundle becomes a Bundle
 * flagged prepaid and is inserted by sortOrder, and the balance date becomes the start date.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.tmobile.capi.model.entity.PrepaidBundle;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;
import nl.elmeno.tmobile.my.model.oldcapi.parent.BundleStatus;

@Deprecated
public class PrepaidBundleStatus extends BundleStatus {
    public PrepaidBundleStatus(nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus ps) {
        super();
        if (ps.bundles != null) {
            for (PrepaidBundle pb : ps.bundles) {
                Bundle bu = new Bundle(pb);
                bu.prepaid = true;
                // The position is just before the first placed bundle whose sortOrder is not lower
                // than this one's.
                int index = 0;
                for (Bundle placed : bundles) {
                    if (placed.sortOrder < bu.sortOrder) {
                        index++;
                    } else {
                        break;
                    }
                }
                bundles.add(index, bu);
            }
        }
        totalUnits = 0;
        // Epoch milliseconds, or 0 when there is no balanceDate.
        startDate = ps.balanceDate != null ? ps.balanceDate.getTime() : 0l;
        endDate = 0;
    }
}
