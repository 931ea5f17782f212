/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which is not served. There is
 * no network here, so hits are not sent anywhere: each one is logged under the tag "Analytics".
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
