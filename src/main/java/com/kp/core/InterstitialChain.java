package com.kp.core;

import com.android.util.Logger;

/**
 * An InterstitialChain takes multiple interstitial
 * ad platforms
 * <p/>
 * Call method start(...) to load all ads available
 * the callback is executed when any ad is ready
 * <p/>
 * Call isReady() to check if the ad is ready
 * <p/>
 * Call showReadyAd(...) when you're going to show the ad,
 * the callback is notified once the ad is dismissed
 * or any error occurred
 */
@SuppressWarnings("unused")
public class InterstitialChain extends AdChain {

	@Override
	public void showReadyAd(com.android.client.AdListener callback) {

		Logger.log("show interstitial at : " + this.placement);

		// Ignored while an interstitial is on screen, that is, between onAdShown and close or
		// completion.
		if (this.paused)
			return;

		super.showReadyAd(callback);

	}

	@Override
	public void onAdShown() {
		super.onAdShown();
		// The next unit starts preparing while the current one is displayed.
		showNext(false);
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		try {
			// force garbage collection after the ad is closed
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getClassSuffix() {
		// Units load as com.kp.ads.<platform>Interstitial.
		return "Interstitial";
	}

}
