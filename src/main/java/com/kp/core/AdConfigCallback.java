/*
 * Requests ads for a JSON config, reporting back through a RequestCallback.
 */
package com.kp.core;

import android.content.Context;

import org.json.JSONObject;

public interface AdConfigCallback {

	void requestAds(Context context, JSONObject config, com.android.client.RequestCallback callback);

}
