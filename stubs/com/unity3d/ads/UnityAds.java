/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), which is not served. There is no ad network
 * here: initializing fails, on the main thread, through the listener, so the SDK stays
 * uninitialized, no ad is ever ready and none is shown.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    private static IUnityAdsListener listener;

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {INITIALIZE_FAILED, SHOW_ERROR}

    public enum PlacementState {READY, NOT_AVAILABLE}

    public static boolean isInitialized() {
        return false;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener initListener) {
        listener = initListener;
        Log.d("UnityAds", "initialize " + gameId + ": no network");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Unity Ads cannot be reached");
            }
        });
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
        Log.d("UnityAds", "show: no ad ready");
    }
}
