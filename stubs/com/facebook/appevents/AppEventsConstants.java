// Stand-in for Facebook App Events (see AppEventsLogger).
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";

    private AppEventsConstants() {
    }
}
