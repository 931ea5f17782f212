/*
 * Stand-in for the ad SDK's config request callback (com.android.client.RequestCallback).
 */
package com.android.client;

public interface RequestCallback {
}
