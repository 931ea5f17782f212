package com.kp.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.client.AdListener;
import com.android.util.AppHelper;
import com.android.util.FileCache;
import com.android.util.MemoryCache;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kp.ads.dfpInterstitial;
import com.kp.ads.dfpNative;
import com.kp.ads.spyInterstitial;
import com.kp.analytics.AnalyseFacade;
import com.kp.analytics.BaseAnalyse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        public void onAdLoadSuccess() { events.add("loaded"); }
        public void onAdLoadFails() { events.add("failed"); }
        public void onAdShown() { events.add("shown"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdReward(boolean isReplay) { events.add("reward"); }
    };

    @Before
    public void init() {
        AppHelper.init(context, "test", "cache");
    }

    private static JSONObject units(String... platforms) throws Exception {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < platforms.length; i++)
            ids.put(new JSONObject().put("platform", platforms[i]).put("id", "unit" + i).put("priority", platforms.length - i));
        return new JSONObject().put("ids", ids);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.contains(text))
                return true;
        return false;
    }

    @Test
    public void anInterstitialChainTriesItsUnitsByPriorityAndShowsTheReadyOne() throws Exception {
        InterstitialChain chain = new InterstitialChain();
        chain.loadAds(context, "inter", units("spy", "dfp"));
        assertTrue(chain.ads.get(0) instanceof dfpInterstitial);
        spyInterstitial.fill = false;
        chain.start(listener, false);
        idle();
        assertEquals(Arrays.asList("failed"), events);

        spyInterstitial.fill = true;
        chain.start(listener, false);
        idle();
        assertEquals(Arrays.asList("failed", "loaded"), events);
        assertTrue(chain.isReady());
        int shown = spyInterstitial.shown;
        chain.showReadyAd(listener);
        idle();
        assertEquals(shown + 1, spyInterstitial.shown);
        assertEquals("shown", events.get(2));
    }

    @Test
    public void aVideoChainPassesTheRewardOn() throws Exception {
        VideoChain chain = new VideoChain();
        chain.loadAds(context, "video", units("spy"));
        chain.start(listener, false);
        idle();
        chain.showReadyAd(listener);
        idle();
        assertTrue(events.toString(), events.contains("reward"));
    }

    @Test
    public void eachStandInUnitReportsItsFailureToItsChain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.setActivity(activity);
        NativeChain natives = new NativeChain();
        natives.loadAds(context, "native", units("dfp"));
        natives.start(listener, false);
        VideoChain videos = new VideoChain();
        videos.loadAds(context, "video", units("dfp", "unity"));
        videos.start(listener, false);
        idle();
        idle();
        assertEquals(Arrays.asList("failed", "failed"), events);
        assertTrue(logged("UnityAds", "initialize unit1"));
        assertTrue(logged("Ads", "rewarded video load unit0"));
        assertTrue(logged("Ads", "native load unit0"));
    }

    @Test
    public void anAdQueueHandsOutItsViewsAndAsksForMoreUpToItsCount() throws Exception {
        final int[] loads = {0};
        AdQueue queue = new AdQueue() {
            @Override
            public void load(com.android.client.AdParam adParam) {
                super.load(adParam);
                loads[0]++;
            }

            @Override
            protected View toView(Object object) {
                return (View) object;
            }
        };
        queue.loadAd(context, "native", new JSONObject().put("count", 2));
        queue.prepare(listener);
        View first = new View(context), second = new View(context);
        queue.enqueue(first);
        assertEquals(2, loads[0]);
        queue.enqueue(second);
        assertEquals(2, loads[0]);
        queue.loading = false;
        assertSame(first, queue.nextView());
        assertEquals(3, loads[0]);
        assertSame(second, queue.nextView());
        assertNull(queue.nextView());

        // A native ad with neither video nor images still becomes a view.
        dfpNative natives = new dfpNative();
        natives.loadAd(context, "native", null);
        natives.enqueue(new UnifiedNativeAd() {
            public VideoController getVideoController() { return new VideoController(); }
            public List<NativeAd.Image> getImages() { return new ArrayList<>(); }
            public String getHeadline() { return "Wake up"; }
            public String getBody() { return ""; }
            public String getCallToAction() { return "Open"; }
            public NativeAd.Image getIcon() { return null; }
        });
        View ad = natives.nextView();
        assertEquals("Wake up", ((TextView) ad.findViewById(com.kp.R.id.ad_headline)).getText().toString());
    }

    @Test
    public void analyticsLogEachEventAndTheFacadeForwardsIt() {
        final List<String> tracked = new ArrayList<>();
        AnalyseFacade.getInstance().add(new BaseAnalyse() {
            @Override
            public void track(String category, String action, String label, long value) {
                super.track(category, action, label, value);
                tracked.add(category + "/" + action);
            }
        });
        AnalyseFacade.getInstance().track("alarm", "saved", "", 1);
        assertTrue(tracked.contains("alarm/saved"));
        assertTrue(logged("SdkLog", "track: [alarm] [saved] [] value=1"));
    }

    @Test
    public void theFileCacheStoresValuesAndWritesDefaultsAndTheHelperKnowsTheDevice() {
        FileCache cache = FileCache.getInstance();
        cache.put("count", 3);
        cache.put("time", 1234567890123L);
        cache.put("on", true);
        cache.put("name", "alarm");
        assertEquals(3, cache.getInt("count", 0));
        assertEquals(1234567890123L, cache.getLong("time", 0));
        assertTrue(cache.getBoolean("on", false));
        assertEquals("alarm", cache.getStringOrDefault("name", null));
        assertFalse(cache.exists("missing"));
        assertEquals(7, cache.getInt("missing", 7));
        assertTrue(cache.exists("missing"));
        cache.put("name", null);
        assertFalse(cache.exists("name"));
        assertNull(cache.readText("name", false, false));

        MemoryCache<String, String> memory = new MemoryCache<>(2);
        memory.put("a", "1");
        memory.put("b", "2");
        memory.get("a");
        memory.put("c", "3");
        assertEquals("1", memory.get("a"));
        assertNull(memory.get("b"));

        AppHelper helper = AppHelper.getInstance();
        assertEquals(context.getPackageName(), helper.packageName);
        assertTrue(helper.screenWidth > 0 && helper.density > 0);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppHelper.md5("abc"));

        // Started from a screen, the helper still keeps only the application.
        helper.context = null;
        AppHelper.init(Robolectric.buildActivity(Activity.class).get(), "test", "cache");
        assertSame(context, AppHelper.getContext());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteConfigTakesTheDefaultsAndAsksForAFetch() throws Exception {
        RemoteConfigManager.getInstance().applyConfig(new JSONObject().put("interval", 30));
        idle();
        Object remote = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        java.lang.reflect.Field defaults = remote.getClass().getDeclaredField("defaults");
        defaults.setAccessible(true);
        assertEquals(30, ((Map<String, Object>) defaults.get(remote)).get("interval"));
        assertTrue(logged("RemoteConfig", "fetch, cache expiration 900 s"));
        assertTrue(logged("SdkLog", "RemoteConfig: The remote config server cannot be reached"));
    }

    @Test
    public void aDelayedTaskRunsOnTheMainThreadAfterItsDelay() {
        final List<Thread> ran = new ArrayList<>();
        new DelayedTask().postDelayed(500, new DelayedTask.Callback() {
            @Override
            public void onFire(DelayedTask task) {
                ran.add(Thread.currentThread());
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), ran);
    }
}
