/*
 * Drives the SDK's singleton rewarded-video ad through the ChainedAd lifecycle, with this class as
 * its listener. init must run before load or show, since it initialises the SDK and fetches the
 * instance. Readiness lives in admobVideo.adLoaded, which is set on load success and cleared on
 * load failure, open, dismissal or a failed show. Pause, resume and destroy are forwarded so the
 * SDK can manage the ad.
 */
package com.kp.ads;

import android.app.Activity;
import android.content.Context;

import com.android.client.AdParam;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.kp.core.AdRequestFactory;
import com.kp.core.ChainedAd;

import org.json.JSONObject;

public class dfpVideo extends ChainedAd implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedAd;

    @Override
    public void init(Context context, String unitId, JSONObject json) {
        super.init(context, unitId, json);
        MobileAds.initialize(context);
        // The SDK hands back a singleton, so load and show both act on this same object.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    @Override
    public void load(AdParam adParam) {
        super.load(adParam);
        if (adUnitId == null) {
            onError("id is null");
            return;
        }
        try {
            // The listener is set again before each load and show, because other holders of the
            // singleton could replace it.
            rewardedAd.setRewardedVideoAdListener(this);
            rewardedAd.loadAd(adUnitId, AdRequestFactory.create());
        } catch (Exception | Error e) {
            e.printStackTrace();
            onError(e.getLocalizedMessage());
        }
    }

    @Override
    public void show(AdParam adParam) {
        super.show(adParam);
        if (isReady()) {
            rewardedAd.setRewardedVideoAdListener(this);
            rewardedAd.show();
            // onShown fires right after display is requested, not from an SDK callback.
            onShown();
        } else {
            onShowFailed();
        }
    }

    @Override
    public boolean isReady() {
        // Reads the flag set in onRewardedVideoAdLoaded and cleared by the overrides below, so one
        // successful load allows one show.
        return admobVideo.adLoaded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedAd.destroy(context);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        rewardedAd.resume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedAd.pause(context);
    }

    @Override
    public void onDismissed() {
        admobVideo.adLoaded = false;
        super.onDismissed();
    }

    @Override
    public void onShowFailed() {
        admobVideo.adLoaded = false;
        super.onShowFailed();
    }

    @Override
    public void onOpened() {
        // Clearing the flag on open means a second show fails until another load succeeds.
        admobVideo.adLoaded = false;
        super.onOpened();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        admobVideo.adLoaded = true;
        onLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        onOpened();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        onClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward callback only calls setRewarded(false); the RewardItem's type and amount are
        // not read.
        setRewarded(false);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        onClicked();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
        admobVideo.adLoaded = false;
        onError(code + "");
    }

    /**
     * Start and completion events are not reported to the base class.
     */
    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
