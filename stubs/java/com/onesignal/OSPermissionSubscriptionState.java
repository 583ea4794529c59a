/*
 * Stand-in for the OneSignal 3.x push SDK's OSPermissionSubscriptionState: the snapshot that
 * OneSignal.getPermissionSubscriptionState() returns; only its subscription part is used.
 */
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(OSSubscriptionState subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
