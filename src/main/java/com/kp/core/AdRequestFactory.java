package com.kp.core;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * The request every DFP unit loads with.
 */
public final class AdRequestFactory {

	public static PublisherAdRequest create() {
		return new PublisherAdRequest.Builder().build();
	}
}
