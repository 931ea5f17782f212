/*
 * Wraps an Ad Manager interstitial in the BaseAd lifecycle. load builds a fresh ad object and
 * listens only for load success or failure. After isReady passes, show swaps in a listener that
 * forwards clicks, opens and closes to the base callbacks, then displays the ad. Both calls use
 * the interstitialAd field, so show depends on a prior load having set it.
 */
package com.kp.ads;

import android.content.Context;

import com.android.client.AdParam;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.kp.core.AdRequestFactory;
import com.kp.core.BaseAd;

import org.json.JSONObject;

public class dfpInterstitial extends BaseAd {
    /**
     * Replaced on every load, so show acts on whichever instance the latest load created.
     */
    private PublisherInterstitialAd interstitialAd;

    @Override
    public void init(Context context, String unitId, JSONObject json) {
        super.init(context, unitId, json);
    }

    @Override
    public void load(AdParam adParam) {
        super.load(adParam);
        if (adUnitId == null) {
            onError("id is null");
            return;
        }
        try {
            // 每次加载广告，创建一个新的广告结构
            interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            // This listener covers loading only; show replaces it before display.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int code) {
                    onError(code + "");
                }

                @Override
                public void onAdLoaded() {
                    onLoaded();
                }
            });
            interstitialAd.loadAd(AdRequestFactory.create());
        } catch (Exception | Error e) {
            e.printStackTrace();
            onError(e.getLocalizedMessage());
        }
    }

    @Override
    public void show(AdParam adParam) {
        super.show(adParam);
        if (isReady()) {
            // Impression and open both map to onOpened, and a click and leaving the app both map
            // to onClicked, so one show can report each of these more than once.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    onClicked();
                }

                @Override
                public void onAdImpression() {
                    onOpened();
                }

                @Override
                public void onAdOpened() {
                    onOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    onClicked();
                }

                @Override
                public void onAdClosed() {
                    onClosed();
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    onError(code + "");
                }
            });
            interstitialAd.show();
            // onShown is reported as soon as display is requested, not from an SDK callback.
            onShown();
        } else {
            onShowFailed();
        }
    }
}
