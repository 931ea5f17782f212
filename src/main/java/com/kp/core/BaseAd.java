package com.kp.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.client.AdParam;
import com.android.util.Logger;

import org.json.JSONObject;

/**
 * Base of every ad unit. A unit hears from its platform through onLoaded, onError, onShown,
 * onShowFailed, onClosed and setRewarded, and this class passes each on as the AdListener call of
 * the chain that prepared or showed it.
 */
public class BaseAd extends com.android.client.AdListener implements AdUnit {
	protected Context context;
	/** The unit's "id" in its config; null when the config has none. */
	protected String adUnitId;
	protected Activity activity;
	protected boolean ready;
	protected boolean loading;
	protected com.android.client.AdListener callback;

	@Override
	public void loadAd(Context context, String placement, JSONObject options) {
		init(context, options == null ? null : options.optString("id", null), options);
	}

	public void init(Context context, String unitId, JSONObject json) {
		this.context = context;
		this.adUnitId = unitId;
	}

	@Override
	public void prepare(com.android.client.AdListener callback) {
		this.callback = callback;
		load(new AdParam());
	}

	public void load(AdParam adParam) {
		loading = true;
		Logger.log(getClass().getSimpleName() + " load: " + adUnitId);
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public void show(com.android.client.AdListener callback) {
		this.callback = callback;
		show(new AdParam());
	}

	public void show(AdParam adParam) {
		Logger.log(getClass().getSimpleName() + " show: " + adUnitId);
	}

	@Override
	public void pause() {
		onPause();
	}

	@Override
	public void resume() {
		onResume(activity);
	}

	@Override
	public void destroy() {
		onDestroy();
	}

	@Override
	public void attachActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {
	}

	public void onResume(Activity activity) {
	}

	public void onDestroy() {
	}

	protected void onLoaded() {
		ready = true;
		onAdLoadSuccess();
	}

	protected void onError(String error) {
		ready = false;
		Logger.log(getClass().getSimpleName() + " error: " + error);
		onAdLoadFails();
	}

	protected void onShown() {
		onAdShown();
	}

	public void onShowFailed() {
		onAdShowFails();
	}

	protected void onShowError(String error) {
		Logger.log(getClass().getSimpleName() + " show error: " + error);
		onShowFailed();
	}

	public void onOpened() {
		Logger.log(getClass().getSimpleName() + " opened");
	}

	protected void onClicked() {
		Logger.log(getClass().getSimpleName() + " clicked");
	}

	protected void onClosed() {
		onDismissed();
	}

	public void onDismissed() {
		ready = false;
		onAdClosed();
	}

	/** The whole ad was watched: reported as completed, which a ChainedAd turns into a reward. */
	protected void setRewarded(boolean isReplay) {
		onAdCompleted();
	}

	@Override
	public void onAdLoadSuccess() {
		loading = false;
		if (callback != null)
			callback.onAdLoadSuccess();
	}

	@Override
	public void onAdLoadFails() {
		loading = false;
		if (callback != null)
			callback.onAdLoadFails();
	}

	@Override
	public void onAdShown() {
		if (callback != null)
			callback.onAdShown();
	}

	@Override
	public void onAdShowFails() {
		if (callback != null)
			callback.onAdShowFails();
	}

	@Override
	public void onAdClosed() {
		if (callback != null)
			callback.onAdClosed();
	}

	@Override
	public void onAdCompleted() {
		if (callback != null)
			callback.onAdCompleted();
	}
}
