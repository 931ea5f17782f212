package com.kp.core;

import com.android.util.Logger;

/**
 * A VideoChain takes multiple reward video ad platforms
 * <p/>
 * Call method start(...) to load all ads available
 * the callback is executed when any ad is ready
 * <p/>
 * Call isReady() to check if the ad is ready
 * <p/>
 * Call showReadyAd(...) when you're going to show the ad,
 * the callback is notified once the ad is dismissed
 * or any error occurred
 */
@SuppressWarnings("unused")
public class VideoChain extends AdChain {

    @Override
    public void showReadyAd(com.android.client.AdListener callback) {
        // Only adds a log line before the shared show logic.
        Logger.log("show video at : " + this.placement);
        super.showReadyAd(callback);
    }

    @Override
    protected String getClassSuffix() {
        // Units load as com.kp.ads.<platform>Video; rewards arrive through the shared onAdReward
        // forwarding.
        return "Video";
    }

}
