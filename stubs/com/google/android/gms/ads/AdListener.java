/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served. There
 * is no ad network here: every load fails, on the main thread, with the SDK's network error code
 * 2, through the listener the caller set, and nothing is ever shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
