/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which is not served. There is
 * no network here, so hits are not sent anywhere: each one is logged under the tag "Analytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Logs the hit with the screen it was made on. */
    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        if (screenName != null)
            params.put("screen", screenName);
        Log.d("Analytics", trackingId + " " + params);
    }
}
