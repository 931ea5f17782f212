/*
 * Stand-in for the ad SDK's listener class (com.android.client.AdListener): what an ad reports to
 * whoever prepared or showed it. Every call does nothing unless overridden.
 */
package com.android.client;

public class AdListener {

    public void onAdLoadSuccess() {
    }

    public void onAdLoadFails() {
    }

    public void onAdShown() {
    }

    public void onAdShowFails() {
    }

    public void onAdClosed() {
    }

    public void onAdCompleted() {
    }

    public void onAdReward(boolean isReplay) {
    }
}
