/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which is not served. There is
 * no network here, so hits are not sent anywhere: each one is logged under the tag "Analytics".
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Reports an uncaught exception as a hit, then hands it on to the handler it wraps. */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler original;
    private ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler original, Context context) {
        this.tracker = tracker;
        this.original = original;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("exception", parser != null ? parser.getDescription(thread.getName(), throwable) : String.valueOf(throwable));
        hit.put("fatal", "1");
        tracker.send(hit);
        if (original != null)
            original.uncaughtException(thread, throwable);
    }
}
