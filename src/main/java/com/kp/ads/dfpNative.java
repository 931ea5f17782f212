/*
 * Loads Ad Manager unified native ads into the AdQueue base and turns a queued ad into a view on
 * demand. load sets up muted video and builds an AdLoader. Its success callback enqueues each ad,
 * and its listener maps failures, clicks and closes to the base callbacks. show defers entirely to
 * the queue. toView inflates the ad_unified layout, picks video or still image, binds text and
 * icon, then registers the ad with the view.
 */
package com.kp.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.client.AdParam;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.kp.core.AdQueue;
import com.kp.core.AdRequestFactory;

import org.json.JSONObject;

public class dfpNative extends AdQueue {
    @Override
    public void init(Context context, String unitId, JSONObject json) {
        super.init(context, unitId, json);
    }

    @Override
    public void load(AdParam adParam) {
        super.load(adParam);
        if (adUnitId == null) {
            onError("id is null");
            return;
        }
        try {
            // Video assets start muted; these options feed the AdLoader built below.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            // The app-event listener is registered but ignores every event.
            PublisherAdViewOptions viewOptions = new PublisherAdViewOptions.Builder().setAppEventListener(new AppEventListener() {
                @Override
                public void onAppEvent(String name, String info) {

                }
            }).build();
            new AdLoader.Builder(context, adUnitId)
                    .withNativeAdOptions(adOptions)
                    .withPublisherAdViewOptions(viewOptions)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Each loaded ad only goes into the queue; nothing here displays it.
                            enqueue(unifiedNativeAd);
                        }
                    }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int code) {
                    // The explicit outer-class reference routes the failure code, turned into
                    // text, to this ad's error callback.
                    dfpNative.this.onError(code + "");
                }

                @Override
                public void onAdClicked() {
                    onClicked();
                }

                @Override
                public void onAdClosed() {
                    onClosed();
                }
            }).build().loadAd(AdRequestFactory.create());
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getLocalizedMessage());
        }
    }

    @Override
    public void show(final AdParam adParam) {
        super.show(adParam);
    }

    @Override
    protected View toView(Object o) {
        // The object is cast to UnifiedNativeAd, the only type this class enqueues. A fresh view
        // is inflated on each call with no parent, so the caller must attach it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(com.kp.R.layout.ad_unified, null);
        UnifiedNativeAd unifiedAd = (UnifiedNativeAd) o;
        VideoController vc = unifiedAd.getVideoController();
        // The end-of-video callback only defers to the default handling.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(com.kp.R.id.ad_media);
        ImageView mainImageView = adView.findViewById(com.kp.R.id.ad_image);
        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAd has a video asset.
        if (vc.hasVideoContent()) {
            // Registering the media view and hiding the image view makes the SDK render the video;
            // the else branch does the inverse for still images.
            adView.setMediaView(mediaView);
            mediaView.setVisibility(View.VISIBLE);
            mainImageView.setVisibility(View.GONE);
        } else {
            // Without video the first image, if the ad has one, is shown.
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);
            // Guards against ads with no images, where get(0) would throw; the image view then
            // stays visible but empty.
            if (!unifiedAd.getImages().isEmpty())
                mainImageView.setImageDrawable(unifiedAd.getImages().get(0).getDrawable());
        }

        // Each id must exist in ad_unified, and the casts below require headline and body to be
        // TextViews and the call to action a Button.
        adView.setHeadlineView(adView.findViewById(com.kp.R.id.ad_headline));
        adView.setBodyView(adView.findViewById(com.kp.R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(com.kp.R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(com.kp.R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(unifiedAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedAd.getCallToAction());

        // When the ad has no icon, the icon view keeps whatever visibility the layout gives it.
        if (unifiedAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Set after every asset view is bound, so the SDK tracks impressions and clicks on the
        // populated view.
        adView.setNativeAd(unifiedAd);
        return adView;
    }

    @Override
    protected JSONObject toJson(Object o) {
        // No fields are exported; every ad serialises to an empty object.
        return new JSONObject();
    }
}
