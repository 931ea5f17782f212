/*
 * A base analytics adapter that only logs. It stores the context and the "key" string from the
 * config JSON, and each tracking method writes one line prefixed with the runtime subclass name.
 * Subclasses call these methods first, so every call is logged even when their own SDK is not
 * ready.
 */
package com.kp.analytics;

import android.content.Context;

import com.android.util.Logger;

import org.json.JSONObject;

public class BaseAnalyse implements IAnalyse {
    protected Context context;
    protected String appKey;

    @Override
    public void onCreate(Context context, JSONObject json) {
        this.context = context;
        // Subclasses read appKey after calling this, so it must run first in their onCreate.
        appKey = json.optString("key");
        Logger.log(getClass().getSimpleName() + " onCreate : " + (appKey == null ? "" : appKey));
    }

    @Override
    public void track(String event) {
        Logger.log(getClass().getSimpleName() + " track: " + event);
    }

    @Override
    public void track(String category, String action, String label, long value) {
        // A null category, action or label prints as "null", and value prints as a whole number.
        Logger.log(String.format("%s track: [%s] [%s] [%s] value=%d",
                getClass().getSimpleName(),
                category, action, label, value));
    }

    @Override
    public void trackPayment(String paymentType, float price, String currency) {
        // price goes through %f and prints with six decimals, e.g. 0.99 logs as 0.990000.
        Logger.log(String.format("%s trackPayment: feeName = %s, currency = %s, price = %f",
                getClass().getSimpleName(), paymentType, currency, price));
    }

    @Override
    public void trackSubscribe(String subscriptionId, String productId, String tierName, float predictedLifetimeValue) {
        Logger.log(String.format("%s trackSubscribe: feeName = %s, orderId = %s, currency = %s, price = %f",
                getClass().getSimpleName(), subscriptionId, productId, tierName, predictedLifetimeValue));
    }

    @Override
    public void onResume(Context context) {
        Logger.log(getClass().getSimpleName() + " onResume");
    }

    @Override
    public void trackPaymentBeforePaid(String currency, boolean paid, float value, String event) {
        Logger.log(String.format("%s trackPaymentBeforePaid: feeName = %s, currency = %s, price = %f",
                getClass().getSimpleName(), event, currency, value));
    }
}
