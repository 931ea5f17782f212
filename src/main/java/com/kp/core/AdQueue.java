/*
 * Base for ad units that buffer loaded ad objects in a list and hand them out one at a time as a
 * view or as JSON. Loaded objects arrive through enqueue, and taking one out triggers another
 * prepare to refill the queue.
 */
package com.kp.core;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AdQueue extends BaseAd {

	/**
	 * The class prodvides the basic functions
	 * for ad to keep a queue of ads' view
	 */

	protected ArrayList<Object> pendingAds = null;
	/**
	 * Target queue size, read from the "count" option; enqueue keeps preparing while fewer objects
	 * are buffered. A missing key gives 0, so enqueue then never refills.
	 */
	protected int adCount;


	@Override
	public void loadAd(Context context, String placement, JSONObject options) {
		super.loadAd(context, placement, options);
		if (options != null) {
			this.adCount = options.optInt("count");
		}
	}

	public View nextView() {
		if (this.isReady()) {
			Object ads = pendingAds.remove(0);
			if (!this.loading)
				this.prepare(this.callback);
			return toView(ads);
		}

		return null;
	}

	public JSONObject nextJson() {
		if (this.isReady()) {
			Object ads = pendingAds.remove(0);
			if (!this.loading)
				this.prepare(this.callback);
			return toJson(ads);
		}
		return null;
	}

	protected JSONObject toJson(Object object) {
		return null;
	}

	protected View toView(Object object) {
		return null;
	}

	public void enqueue(Object object) {

		if (pendingAds == null)
			pendingAds = new ArrayList<>();

		// A duplicate object is not added, but success is still reported.
		if (!pendingAds.contains(object))
			pendingAds.add(object);

		super.onAdLoadSuccess();

		if (pendingAds.size() < adCount) {
			this.prepare(this.callback);
		}

	}

	@Override
	public boolean isReady() {
		return pendingAds != null && pendingAds.size() > 0;
	}


}
