/*
 * Stand-in for the ad and analytics SDK's API that the app calls (com.android.client.b): the SDK
 * itself is not to be had here. There is no ad service and no network, so it shows no ad; it
 * logs each call under the tag "AdSdk" and changes nothing on the screen that calls it.
 */
package com.android.client;

import android.app.Activity;
import android.util.Log;

public class b {
    private static final String TAG = "AdSdk";

    /** The listener a screen hands over with its banner call. */
    public static class a {
    }

    /** An activity is created. */
    public static void a(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    /** A screen asks for its banner. */
    public static void a(Activity activity, a listener) {
        Log.d(TAG, "banner " + (activity == null ? null : activity.getClass().getSimpleName()) + ": no ad");
    }

    public static void b(Activity activity) {
        Log.d(TAG, "onResume " + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    public static void c() {
        Log.d(TAG, "onPause");
    }

    public static void d() {
        Log.d(TAG, "onDestroy");
    }

    public static void a() {
        Log.d(TAG, "onStart");
    }

    public static void b() {
        Log.d(TAG, "onStop");
    }

    /** Shows the full-screen ad of a placement; none is loaded here. */
    public static void a(String placement) {
        Log.d(TAG, "show " + placement + ": no ad");
    }

    /** Tracks an event. */
    public static void a(String category, String action, String label, int value) {
        Log.d(TAG, "track [" + category + "] [" + action + "] [" + label + "] " + value);
    }
}
