/*
 * Stand-in for the OneSignal 3.x push SDK's OneSignal entry point: only the calls the login
 * screen makes. The push service itself can't be had here: the install gets a player id (a random
 * id for the process, as the SDK hands out one per install) and the subscription switch has no
 * service to tell.
 */
package com.onesignal;

import java.util.UUID;

public class OneSignal {

    private static final OSSubscriptionState SUBSCRIPTION = new OSSubscriptionState(UUID.randomUUID().toString());

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(SUBSCRIPTION);
    }

    public static void setSubscription(boolean enable) {
    }
}
