package com.kp.analytics;

import android.content.Context;

import org.json.JSONObject;

/**
 * One analytics tracker.
 */
public interface IAnalyse {

    void onCreate(Context context, JSONObject json);

    void track(String event);

    void track(String category, String action, String label, long value);

    void trackPayment(String paymentType, float price, String currency);

    void trackSubscribe(String subscriptionId, String productId, String tierName, float predictedLifetimeValue);

    void onResume(Context context);

    void trackPaymentBeforePaid(String currency, boolean paid, float value, String event);
}
