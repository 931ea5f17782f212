/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), which is not served. There is no ad network
 * here: initializing fails, on the main thread, through the listener, so the SDK stays
 * uninitialized, no ad is ever ready and none is shown.
 */
package com.unity3d.ads.mediation;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public interface IUnityAdsExtendedListener extends IUnityAdsListener {

    void onUnityAdsClick(String placementId);

    void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState);
}
