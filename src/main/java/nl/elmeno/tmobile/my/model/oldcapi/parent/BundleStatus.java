/*
 * Deprecated bundle overview extended by the prepaid and postpaid variants. It holds bundles
 * ordered by sortOrder, a billing period as epoch-millisecond start and end, and unit totals.
 * update copies a postpaid resource into it, and getDaysRemaining counts days to endDate.
 */
package nl.elmeno.tmobile.my.model.oldcapi.parent;

import java.util.ArrayList;
import java.util.Date;

import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.model.resource.LoyaltyStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus;
import nl.elmeno.tmobile.capi.util.Util;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidDataBundleStatus;

@Deprecated
public class BundleStatus {
    public long startDate;
    public long endDate;
    public ArrayList<Bundle> bundles = new ArrayList<>();
    public int totalUnits;
    public int unitsUsed;

    /**
     * Never returns less than 1, because a zero or negative result from Util.daysUntil becomes 1.
     */
    public final long getDaysRemaining() {
        int result = Util.daysUntil(new Date(endDate));
        return (result > 0 ? result : 1);
    }

    /**
     * A postpaid data bundle status
     */
    public PostpaidDataBundleStatus postpaidDataStatus;

    /**
     * Subscriber loyalty status
     */
    public LoyaltyStatus loyaltyStatus;

    public final void update(PostpaidBundleStatus ps) {
        // bundles is not cleared, so bundles from earlier calls stay and new ones are merged in by
        // sortOrder.
        if (ps.bundles != null) {
            for (PostpaidBundle pb : ps.bundles) {
                Bundle bu = new Bundle(pb);
                // Insert before the first placed bundle with an equal or higher sortOrder, which
                // keeps the list ascending; orders 2 and 5 place a new 4 at index 1.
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
        totalUnits = ps.unbilledAirTimeIncludingVat;
        unitsUsed = ps.unbilledAirTime;
        // A missing date becomes 0.
        startDate = ps.balanceDate != null ? ps.balanceDate.getTime() : 0l;
        endDate = ps.nextBillDate != null ? ps.nextBillDate.getTime() : 0l;
    }
}
