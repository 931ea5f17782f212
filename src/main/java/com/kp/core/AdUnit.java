/*
 * Contract for one platform ad unit as AdChain drives it: loaded from a JSON entry, prepared with
 * a listener for load results, polled for readiness, shown, and fed activity lifecycle events.
 */
package com.kp.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * General interface for implementing ads
 */

@SuppressWarnings("unused")
public interface AdUnit {

	void loadAd(Context context, String unitId, JSONObject options);

	void prepare(com.android.client.AdListener callback);

	boolean isReady();

	void show(com.android.client.AdListener callback);

	void pause();

	void resume();

	void destroy();

	void attachActivity(Activity activity);

	void dispatchActivityResult(int requestCode, int resultCode, Intent data);

}
