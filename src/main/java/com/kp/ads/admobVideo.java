package com.kp.ads;

/**
 * Whether the one rewarded video instance of the ads SDK holds a loaded ad; dfpVideo keeps it.
 */
public class admobVideo {
	public static boolean adLoaded;
}
