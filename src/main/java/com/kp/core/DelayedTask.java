package com.kp.core;

import com.android.util.AppHelper;

/**
 * DelayedTask is much like Runnable, it provides
 * the mechanism to execute on main thread after
 * a certain time span
 */

@SuppressWarnings("unused")
public class DelayedTask {

	public static abstract class Callback implements Runnable {

		DelayedTask owner;

		public abstract void onFire(DelayedTask task);

		@Override
		public void run() {
			onFire(this.owner);
		}
	}

	private Runnable task;

	/**
	 * owner is set before posting so onFire receives this task; action runs on the main thread
	 * after ms milliseconds.
	 */
	public void postDelayed(int ms, Callback action) {
		task = action;
		action.owner = this;
		AppHelper.runOnMainThreadDelayed(action, ms);
	}

}
