/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), which is not served. There is no ad network
 * here: initializing fails, on the main thread, through the listener, so the SDK stays
 * uninitialized, no ad is ever ready and none is shown.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
