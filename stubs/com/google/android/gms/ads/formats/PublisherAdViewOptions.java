/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served. There
 * is no ad network here: every load fails, on the main thread, with the SDK's network error code
 * 2, through the listener the caller set, and nothing is ever shown.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.doubleclick.AppEventListener;

public class PublisherAdViewOptions {
    public final AppEventListener appEventListener;

    private PublisherAdViewOptions(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    public static class Builder {
        private AppEventListener appEventListener;

        public Builder setAppEventListener(AppEventListener listener) {
            this.appEventListener = listener;
            return this;
        }

        public PublisherAdViewOptions build() {
            return new PublisherAdViewOptions(appEventListener);
        }
    }
}
