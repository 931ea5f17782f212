/*
 * Loads a prioritized list of ad units from JSON options, creating each by reflection from its
 * platform name plus a suffix that subclasses supply, and drives them as one ad source. A load
 * pass starts at the first unit on the UI thread and asks it to prepare. A load failure moves on
 * to the next unit, and a success ends the pass. The chain is the listener given to every unit: it
 * relays events to the caller's callback and starts a new pass after an ad closes.
 */
package com.kp.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AdChain can chain ads from multiple platforms
 * and make them show one by one
 */

public class AdChain extends com.android.client.AdListener {

	protected String placement;
	protected ArrayList<AdUnit> ads;
	protected String size;

	/**
	 * The unit being prepared; onAdLoadFails compares it with the last position to decide whether
	 * the pass has run out.
	 */
	private int index;
	/**
	 * Set by start and cleared on a load success or when the last unit fails; while it is set,
	 * start returns at once.
	 */
	protected boolean loading;
	protected boolean paused;

	protected com.android.client.AdListener callback;

	public void loadAds(Context context, String placement, JSONObject options) {

		this.placement = placement;

		size = options.optString("size");

		JSONArray ids = options.optJSONArray("ids");
		if (ids != null && ids.length() > 0) {

			ArrayList<JSONObject> sortedIds = new ArrayList<>();
			for (int i = 0; i < ids.length(); i++)
				sortedIds.add(ids.optJSONObject(i));

			Collections.sort(sortedIds, new Comparator() {

				@Override
				public int compare(Object o1, Object o2) {
					return comparePriority((JSONObject) o1, (JSONObject) o2);
				}

				public int comparePriority(JSONObject json1, JSONObject json2) {
					// Orders by ascending "priority", with a missing key read as 0: priorities 3
					// and 1 differ by 2, which gives 1, so 1 sorts first; the stable sort keeps
					// equal entries in input order.
					int priority1 = json1.optInt("priority") - json2.optInt("priority");
					if (priority1 == 0) return 0;
					return priority1 > 0 ? 1 : -1;
				}

			});

			if (sortedIds.size() > 0) {

				ads = new ArrayList<>();

				for (JSONObject json : sortedIds) {

					// Platform "X" in a VideoChain resolves to com.kp.ads.XVideo.
					String className = String.format("com.kp.ads.%s%s", json.optString(
							"platform"), getClassSuffix());

					try {

						// A missing class, or one that is not an AdUnit, throws into the catch
						// below, so that entry is skipped and ads can end up shorter than ids.
						Class adClass = Class.forName(className).asSubclass(AdUnit.class);
						if (adClass != null) {
							AdUnit ad = (AdUnit) adClass.newInstance();
							ad.loadAd(context, placement, json);
							ads.add(ad);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		}

		// With "cache" set, a first pass begins 1.5 seconds later without a callback.
		if (options.optBoolean("cache", false)) {
			this.scheduleTask(1500, new DelayedTask.Callback() {
				@Override
				public void onFire(DelayedTask task) {
					start(null, false);
				}
			});
		}

	}

	protected DelayedTask scheduleTask(int delayMillis, DelayedTask.Callback task) {
		DelayedTask delayedTask = new DelayedTask();
		delayedTask.postDelayed(delayMillis, task);
		return delayedTask;
	}

	protected String getClassSuffix() {
		return "";
	}

	public void start(com.android.client.AdListener callback, boolean force) {

		if (ads == null)
			return;

		// A second start during a pass is ignored, along with its callback.
		if (loading || ads.size() < 1)
			return;

		loading = true;

		if (callback != null)
			this.callback = callback;

		showAt(0, force);

	}

	protected void showAt(final int position, final boolean force) {

		if (ads == null)
			return;

		if (ads.size() < 1)
			return;

		index = position;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdUnit ad = ads.get(position);
				// A unit that is already ready is not prepared again unless force is set.
				if (force || !ad.isReady())
					ad.prepare(AdChain.this);
			}
		});

	}

	protected void showNext(boolean force) {
		index++;
		// Wraps past the end: with 3 units, index 2 steps to 0.
		index = index >= ads.size() ? 0 : index;
		showAt(index, force);
	}


	static void runOnUiThread(Runnable runnable) {
		android.app.Activity activity = AppHelper.getActivity();
		if (activity != null) {
			activity.runOnUiThread(runnable);
		} else {
			AppHelper.runOnMainThread(runnable);
		}
	}

	/**
	 * Returns the first ready unit in priority order; if there is none, it starts a pass with the
	 * stored callback and returns null.
	 */
	public AdUnit getReadyAd() {

		if (ads == null)
			return null;

		if (ads.size() > 0) {
			int size = ads.size();
			for (int i = 0; i < size; i++) {
				AdUnit ad = ads.get(i);
				if (ad.isReady())
					return ad;
			}
		}

		start(callback, false);

		return null;
	}

	public void showReadyAd(com.android.client.AdListener callback) {
		this.callback = callback;
		final AdUnit ad = getReadyAd();
		if (ad != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// A throw from show counts as a show failure, which also moves preparation
						// to the next unit.
						ad.show(AdChain.this);
					} catch (Throwable e) {
						e.printStackTrace();
						onAdShowFails();
					}
				}
			});
		}
	}

	public boolean hasAds() {
		return ads != null && ads.size() > 0;
	}

	public boolean isReady() {

		if (ads == null)
			return false;

		if (ads.size() > 0) {
			int size = ads.size();
			for (int i = 0; i < size; i++) {
				if (ads.get(i).isReady())
					return true;
			}
		}

		// Checking readiness starts a pass when nothing is ready; passing null keeps the stored
		// callback.
		start(null, false);

		return false;
	}

	public void pause() {
		if (ads != null && ads.size() > 0) {
			for (AdUnit ad : ads) {
				ad.pause();
			}
		}
	}

	public void resume() {
		if (ads != null && ads.size() > 0) {
			for (AdUnit ad : ads) {
				ad.resume();
			}
		}
	}

	public void destroy() {
		if (ads != null && ads.size() > 0) {
			for (AdUnit ad : ads) {
				ad.destroy();
			}
		}
	}

	public void attachActivity(Activity activity) {
		if (ads != null && ads.size() > 0) {
			for (AdUnit ad : ads) {
				ad.attachActivity(activity);
			}
		}
	}

	public void dispatchActivityResult(int requestCode,
	                                   int resultCode, Intent data) {
		if (ads != null && ads.size() > 0) {
			for (AdUnit ad : ads) {
				ad.dispatchActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onAdCompleted() {
		super.onAdCompleted();
		this.paused = false;
		if (callback != null)
			callback.onAdCompleted();
	}

	@Override
	public void onAdClosed() {
		this.paused = false;
		if (callback != null)
			callback.onAdClosed();
		// Starts loading the next ad as soon as one closes.
		start(callback, false);
	}

	@Override
	public void onAdLoadFails() {
		if (ads == null)
			return;

		// Only the last unit's failure ends the pass and is reported; earlier failures silently
		// try the next unit.
		if (index >= ads.size() - 1) {
			loading = false;
			if (callback != null)
				callback.onAdLoadFails();
		} else {
			showNext(false);
		}
	}

	@Override
	public void onAdLoadSuccess() {
		loading = false;
		if (callback != null)
			callback.onAdLoadSuccess();
	}

	@Override
	public void onAdReward(boolean isReplay) {
		if (callback != null)
			callback.onAdReward(isReplay);
	}

	@Override
	public void onAdShown() {
		paused = true;
		if (callback != null)
			callback.onAdShown();
	}

	@Override
	public void onAdShowFails() {
		if (callback != null)
			callback.onAdShowFails();

		showNext(false);
	}
}
