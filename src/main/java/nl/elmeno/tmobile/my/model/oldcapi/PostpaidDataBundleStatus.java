/*
 * Deprecated view of a postpaid data bundle status, built once from the resource of the same name.
 * Bundles are kept ordered by sortOrder, and bucket values are summed into the two amount fields.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import java.util.ArrayList;

import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBucket;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBundle;

@Deprecated
public class PostpaidDataBundleStatus {
    public final ArrayList<PostpaidDataBundle> bundles = new ArrayList<>();
    public final long date;
    public boolean capped = false;
    public int totalAmount = 0;
    public int usedAmount = 0;

    public PostpaidDataBundleStatus(nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus ps) {
        // Reset time in epoch milliseconds, or 0 when the resource has no nextReset.
        date = ps.nextReset != null ? ps.nextReset.getTime() : 0l;
        if (ps.bundles != null) {
            for (PostpaidDataBundle pb : ps.bundles) {
                // A new bundle goes before the first placed bundle whose sortOrder is not lower.
                // Placed orders 1 and 3 put a new 2 at index 1, and an equal order lands ahead of
                // earlier ties.
                int index = 0;
                for (PostpaidDataBundle placed : bundles) {
                    if (placed.sortOrder < pb.sortOrder) {
                        index++;
                    } else {
                        break;
                    }
                }
                for (PostpaidDataBucket pdb : pb.buckets) {
                    // One daily-bundle bucket anywhere marks the whole status as capped.
                    if (pdb.isDailyBundle) {
                        capped = true;
                    }
                    // Buckets of an excluded type or flagged doNotSumInOverview add nothing to
                    // either amount.
                    if (!PostpaidDataBundle.isExcludedType(pdb.type) && !pdb.doNotSumInOverview) {
                        usedAmount += pdb.limitValue;
                        totalAmount += pdb.remainingValue;
                    }
                }
                bundles.add(index, pb);
            }
        }
    }
}
