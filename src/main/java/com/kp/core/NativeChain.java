/*
 * Native ad chain that returns the next queued view from the first ready unit, or null.
 */
package com.kp.core;

import android.view.View;

public class NativeChain extends AdChain {

    public View getNativeView() {
        final AdQueue ad = (AdQueue) getReadyAd();
        if (ad != null) {
            return ad.nextView();
        }
        return null;
    }

    @Override
    protected String getClassSuffix() {
        return "Native";
    }
}
