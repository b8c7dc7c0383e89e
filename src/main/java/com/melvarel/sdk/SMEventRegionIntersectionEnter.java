/*
 * Event for entering a region intersection; the region constructor sets the action to
 * RegionIntersectionEnter.
 */
package com.melvarel.sdk;

class SMEventRegionIntersectionEnter extends SMEventRegionTransition {
    public SMEventRegionIntersectionEnter() {
    }

    public SMEventRegionIntersectionEnter(String region) {
        super(region);
        action = SMEventActionEnum.RegionIntersectionEnter;
    }
}
