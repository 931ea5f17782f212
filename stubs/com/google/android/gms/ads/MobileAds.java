/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served. There
 * is no ad network here: every load fails, on the main thread, with the SDK's network error code
 * 2, through the listener the caller set, and nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context) {
        Log.d("Ads", "initialize");
    }

    /** The one rewarded video instance of the process. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null)
            rewardedVideoAd = new RewardedVideoAd() {
                private RewardedVideoAdListener listener;

                @Override
                public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                    this.listener = listener;
                }

                @Override
                public void loadAd(String adUnitId, PublisherAdRequest request) {
                    Log.d("Ads", "rewarded video load " + adUnitId + ": no network");
                    final RewardedVideoAdListener target = listener;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null)
                                target.onRewardedVideoAdFailedToLoad(2);
                        }
                    });
                }

                @Override
                public void show() {
                }

                @Override
                public void destroy(Context context) {
                }

                @Override
                public void resume(Context context) {
                }

                @Override
                public void pause(Context context) {
                }
            };
        return rewardedVideoAd;
    }
}
