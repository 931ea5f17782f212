package com.kp.core;

/**
 * An ad that reports a reward once it completes
 * and forwards rewards to its callback
 */

public class ChainedAd extends BaseAd {

	@Override
	public void onAdCompleted() {
		super.onAdCompleted();
		onAdReward(false);
	}

	@Override
	public void onAdReward(boolean isReplay) {
		super.onAdReward(isReplay);
		if (callback != null) {
			callback.onAdReward(isReplay);
		}
	}

}
