package com.kp.core;

import android.view.View;

/**
 * Any ad that can generate a view in order
 * to present it's content used this class as the
 * base class
 */

public class ViewAd extends BaseAd {

	/**
	 * Stays null until a subclass assigns it.
	 */
	protected View adView;

	public View getAdView() {
		return adView;
	}

}
