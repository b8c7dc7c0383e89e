package bundle;

import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.model.entity.PrepaidBundle;
import nl.elmeno.tmobile.my.common.viewmodel.Circle;

/** One bundle page of the watch: a status circle of the bundle's name, its use and what is left. */
public class WatchBundle extends Circle {
    /** The amount used against the bundle's maximum; a bundle without a maximum is unlimited. */
    public WatchBundle(PostpaidBundle bundle) {
        title = bundle.bundleName.isEmpty() ? bundle.name : bundle.bundleName;
        value = bundle.usageAmountPresentation;
        footer = bundle.maxUnitsPresentation;
        // The page shows no footer: its unit slot carries the maximum, as the phone sends a block to the watch.
        unit = footer;
        if (bundle.maxUnits > 0) {
            setProgress(1 - (double) bundle.usageAmount / bundle.maxUnits);
        } else {
            type = Type.INFINITE;
        }
    }

    /** The balance of a prepaid bundle, without a circle. */
    public WatchBundle(PrepaidBundle bundle) {
        title = bundle.name;
        value = bundle.balancePresentation;
    }
}
