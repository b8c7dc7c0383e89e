/*
 * Region-entry event whose region constructor sets the action to RegionOnEnter.
 */
package com.melvarel.sdk;

class SMEventRegionEnter extends SMEventRegionTransition {
    public SMEventRegionEnter() {
    }

    public SMEventRegionEnter(String region) {
        super(region);
        action = SMEventActionEnum.RegionOnEnter;
    }
}
