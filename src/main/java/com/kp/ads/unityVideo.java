/*
 * Adapts Unity Ads to the ChainedAd lifecycle, with this class as the SDK listener. load
 * initialises the SDK once with adUnitId and the current activity, and loading is reported through
 * onUnityAdsReady. show needs both readiness and a current activity. Finish and error callbacks
 * are split into show errors and load errors, and every finished playback ends in onClosed.
 */
package com.kp.ads;

import android.app.Activity;

import com.android.util.AppHelper;
import com.android.client.AdParam;
import com.kp.core.ChainedAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class unityVideo extends ChainedAd implements IUnityAdsExtendedListener {

    @Override
    public void load(AdParam adParam) {
        super.load(adParam);
        if (adUnitId == null) {
            onError("id is null");
            return;
        }
        Activity activity = AppHelper.getActivity();
        if (activity == null) {
            onError("activity is null");
            return;
        }
        try {
            // The SDK is initialised only on the first load; later loads only re-register this
            // listener.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity, adUnitId, this);
            }
            UnityAds.setListener(this);
        } catch (Throwable t) {
            t.printStackTrace();
            onError(t.getLocalizedMessage());
        }
    }

    @Override
    public void show(AdParam adParam) {
        super.show(adParam);
        Activity activity = AppHelper.getActivity();
        if (isReady() && null != activity) {
            UnityAds.setListener(this);
            UnityAds.show(activity);
        } else {
            onShowFailed();
        }
    }

    @Override
    public boolean isReady() {
        // Polls the SDK on every call and caches the answer in the inherited ready field.
        ready = UnityAds.isReady();
        return ready;
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        onOpened();
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // An ERROR finish reports a show error, and any other state calls setRewarded(false); in
        // every case onClosed follows.
        switch (finishState) {
            case ERROR:
                onShowError(placementId);
                break;
            default:
                setRewarded(false);
                break;
        }
        onClosed();
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        // SHOW_ERROR goes to the show-error path, and any other error type is reported as a load
        // error carrying the SDK message.
        switch (unityAdsError) {
            case SHOW_ERROR:
                onShowError(message);
                break;
            default:
                onError(message);
                break;
        }
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        onClicked();
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        onLoaded();
    }
}
