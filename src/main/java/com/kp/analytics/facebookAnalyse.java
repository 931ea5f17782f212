/*
 * Forwards tracked events to the Facebook SDK's app-events logger, and on resume fetches a
 * deferred app link once to record an install referrer. onCreate starts SDK initialisation with
 * appKey. The logger exists only after the init callback runs, so events tracked earlier reach
 * only the base class log. The referrer is stored in FileCache, which stops fetches in later runs,
 * while referrerFetched stops repeats within this instance.
 */
package com.kp.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.util.FileCache;
import com.android.util.Logger;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.kp.a.KeepAlive;

import org.json.JSONObject;

public class facebookAnalyse extends BaseAnalyse {
    private AppEventsLogger appEventsLogger;
    private boolean referrerFetched;

    @Override
    public void onCreate(Context context, JSONObject json) {
        super.onCreate(context, json);
        // init facebook sdk
        if (appKey != null) {
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            if (Logger.isDebug()) {
                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            }
            FacebookSdk.sdkInitialize(context, new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    Logger.log("Tracker#fb inited");
                    // Created inside the callback, so appEventsLogger stays null until the SDK
                    // reports it is initialised.
                    appEventsLogger = AppEventsLogger.newLogger(context, appKey);
                }
            });
        }
    }

    @Override
    public void track(String event) {
        super.track(event);
        if (appEventsLogger == null) {
            return;
        }
        try {
            appEventsLogger.logEvent(event);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void track(String category, String action, String label, long value) {
        super.track(category, action, label, value);
        if (appEventsLogger == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            if (action != null && action.length() > 0) {
                bundle.putString("action", action);
            }
            if (label != null && label.length() > 0) {
                bundle.putString("label", label);
            }
            // A positive value uses the value-to-sum overload, so value 3 logs the category with
            // sum 3.0; zero or a negative value sends the event with only its parameters.
            if (value > 0) {
                appEventsLogger.logEvent(category, value, bundle);
            } else {
                appEventsLogger.logEvent(category, bundle);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        if (context instanceof Activity) {
            // Each resumed activity is tracked as an event named after its class, e.g.
            // com.example.MainActivity.
            track(context.getClass().getCanonicalName());
        }
        // A fetch happens only if both checks pass: the flag covers this instance, and the cached
        // key covers earlier runs once a referrer was stored.
        if (!referrerFetched && !FileCache.getInstance().exists("com.facebook.vending.INSTALL_REFERRER")) {
            // Captured before the asynchronous call, so the callback hands KeepAlive the
            // application context rather than the activity.
            final Context applicationContext = context.getApplicationContext();
            AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    // Set even when no link comes back, so a null result is not retried by this
                    // instance; the cache entry is written only for a real link.
                    referrerFetched = true;
                    if (appLinkData != null) {
                        String link = appLinkData.getTargetUri().toString();
                        String informText = link.substring(link.indexOf("&") + 1).toLowerCase();
                        FileCache.getInstance().put("com.facebook.vending.INSTALL_REFERRER", informText);
                        // Sent as category fb_install_referrer, with the referrer as the action,
                        // no label and value 0.
                        AnalyseFacade.getInstance().track("fb_install_referrer", informText, null, 0L);
                        KeepAlive.keepAlive(applicationContext);
                    }
                }
            });
        }
    }
}
