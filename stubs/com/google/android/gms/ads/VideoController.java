/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served. There
 * is no ad network here: every load fails, on the main thread, with the SDK's network error code
 * 2, through the listener the caller set, and nothing is ever shown.
 */
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** No ad loads here, so none has a video. */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
