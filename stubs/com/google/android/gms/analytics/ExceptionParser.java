/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which is not served. There is
 * no network here, so hits are not sent anywhere: each one is logged under the tag "Analytics".
 */
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}
