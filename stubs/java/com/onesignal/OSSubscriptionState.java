/*
 * Stand-in for the OneSignal 3.x push SDK's OSSubscriptionState: this install's player id.
 */
package com.onesignal;

public class OSSubscriptionState {

    private final String userId;

    OSSubscriptionState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
