/*
 * Sends events and screen views to a Google Analytics tracker created from appKey, and installs a
 * crash reporter that sends uncaught exceptions to that tracker. When no tracker exists, every
 * method stops after the base log line. Events map category, action, label and value onto a GA
 * event hit, leaving out empty parts.
 */
package com.kp.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.ExceptionParser;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

public class googleAnalyse extends BaseAnalyse {
    private Tracker tracker;

    @Override
    public void onCreate(Context context, JSONObject json) {
        super.onCreate(context, json);
        if (appKey != null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(appKey);
            // The tracker's built-in exception reporting is turned off because a custom
            // ExceptionReporter with a fuller description is installed below.
            tracker.enableExceptionReporting(false);
            tracker.enableAutoActivityTracking(true);
            // The previous default handler is wrapped, so it still receives the exception after
            // the crash is sent.
            ExceptionReporter handler = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), context);
            handler.setExceptionParser(new ExceptionParser() {
                public String getDescription(String threadName, Throwable throwable) {
                    // The description is the thread name plus the full stack trace.
                    return "Thread: " + threadName + "\nstack: " + Log.getStackTraceString(throwable);
                }
            });
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Override
    public void track(String event) {
        super.track(event);
        if (tracker == null) {
            return;
        }
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            // A single-string event is sent with only its category set.
            builder.setCategory(event);
            tracker.send(builder.build());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void track(String category, String action, String label, long value) {
        super.track(category, action, label, value);
        if (tracker == null) {
            return;
        }
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory(category);
            if (action != null && action.length() > 0) {
                builder.setAction(action);
            }
            if (label != null && label.length() > 0) {
                builder.setLabel(label);
            }
            // A value is attached only when positive; 0 leaves the hit without one.
            if (value > 0) {
                builder.setValue(value);
            }
            tracker.send(builder.build());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        if (context instanceof Activity) {
            if (tracker == null) {
                return;
            }
            try {
                HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
                // The screen name stays set on the tracker, so later hits carry it as well, not
                // only this screen view.
                tracker.setScreenName(context.getClass().getCanonicalName());
                tracker.send(builder.build());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
