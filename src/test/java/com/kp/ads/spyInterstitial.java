package com.kp.ads;

import com.android.client.AdParam;
import com.kp.core.BaseAd;

/** A test's own interstitial platform "spy": it loads when the test says so, and shows at once. */
public class spyInterstitial extends BaseAd {
    public static boolean fill;
    public static int shown;

    @Override
    public void load(AdParam adParam) {
        super.load(adParam);
        if (fill)
            onLoaded();
        else
            onError("no fill");
    }

    @Override
    public void show(AdParam adParam) {
        shown++;
        onShown();
    }
}
