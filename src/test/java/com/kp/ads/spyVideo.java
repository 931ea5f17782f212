package com.kp.ads;

import com.android.client.AdParam;
import com.kp.core.ChainedAd;

/** A test's own rewarded video platform "spy": it loads at once and is watched to the end when shown. */
public class spyVideo extends ChainedAd {

    @Override
    public void load(AdParam adParam) {
        super.load(adParam);
        onLoaded();
    }

    @Override
    public void show(AdParam adParam) {
        onShown();
        setRewarded(false);
        onClosed();
    }
}
