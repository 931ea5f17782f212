/*
 * Stand-in for the ad SDK's request parameters (com.android.client.AdParam); the units read none.
 */
package com.android.client;

public class AdParam {
}
