/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served. There
 * is no ad network here: every load fails, on the main thread, with the SDK's network error code
 * 2, through the listener the caller set, and nothing is ever shown.
 */
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
