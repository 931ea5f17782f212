package com.kp;

import com.lalpha.alarm.clock.R;

/**
 * The app's resources that the native ad view is built from.
 */
public final class AdResources {
    public static final class layout {
        public static final int ad_unified = R.layout.ad_unified;
    }

    public static final class id {
        public static final int ad_media = R.id.ad_media;
        public static final int ad_image = R.id.ad_image;
        public static final int ad_headline = R.id.ad_headline;
        public static final int ad_body = R.id.ad_body;
        public static final int ad_call_to_action = R.id.ad_call_to_action;
        public static final int ad_app_icon = R.id.ad_app_icon;
    }
}
