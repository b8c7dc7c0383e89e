/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The kinds of event; their names are sent as the event's action.
 */
package com.melvarel.sdk;

public enum SMEventActionEnum {
    SetInfo,
    InAppOptOut,
    ClickButton,
    ClickButtonCancel,
    PushReceived,
    PushOpened,
    UserRegistration,
    UserUnregistration,
    UserLogin,
    UserLogout,
    UserCustomEvent,
    MediaEvent,
    RegionOnEnter,
    RegionOnLeave,
    RegionIntersectionEnter,
    RegionIntersectionExit,
    TriggerExecutionRequest
}
