package com.EvneTro.alarmclock;

import android.app.Application;
import android.util.Log;

import com.EvneTro.alarmclock.ui.MyClockLoading;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.model.KeyPath;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.kp.analytics.facebookAnalyse;
import com.kp.analytics.googleAnalyse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg != null && item.msg.contains(text))
                return true;
        return false;
    }

    @Test
    public void aScreensCallsToTheAdSdkAreLogged() {
        Robolectric.buildActivity(MyClockLoading.class).setup();
        assertTrue(logged("AdSdk", "onCreate MyClockLoading"));
        assertTrue(logged("AdSdk", "onStart"));
        assertTrue(logged("AdSdk", "onResume MyClockLoading"));
    }

    @Test
    public void aGradientStrokeBecomesLottiesGradientStrokeContent() {
        String json = "{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"nm\":\"l\",\"ind\":1,"
                + "\"ip\":0,\"op\":30,\"st\":0,\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[0,0]},"
                + "\"a\":{\"a\":0,\"k\":[0,0]},\"s\":{\"a\":0,\"k\":[100,100]}},\"shapes\":[{\"ty\":\"gs\",\"nm\":\"grad\",\"o\":{\"a\":0,\"k\":100},"
                + "\"w\":{\"a\":0,\"k\":2},\"g\":{\"p\":2,\"k\":{\"a\":0,\"k\":[0,1,0,0,1,0,0,1]}},\"s\":{\"a\":0,\"k\":[0,0]},"
                + "\"e\":{\"a\":0,\"k\":[10,10]},\"t\":1,\"lc\":1,\"lj\":1}]}]}";
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(LottieComposition.Factory.fromJsonSync(json));
        List<Object> contents = new ArrayList<>();
        for (KeyPath path : drawable.resolveKeyPath(new KeyPath("**")))
            contents.add(path.getResolvedElement());
        boolean found = false;
        for (Object content : contents)
            found |= content instanceof GradientStrokeContent && ((GradientStrokeContent) content).getName().equals("grad");
        assertTrue(contents.toString(), found);
    }

    @Test
    public void facebookAnalyseTracksThroughTheFacebookLogger() throws Exception {
        // What the SDK's own start-up provider does in an app whose manifest is merged with the SDK's.
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.sdkInitialize(context);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        facebookAnalyse analyse = new facebookAnalyse();
        analyse.onCreate(context, new JSONObject().put("key", "1234567890"));
        Settle.threads();
        analyse.track("alarm_saved");
        Settle.threads();
        assertTrue(logged("SdkLog", "Tracker#fb inited"));
        boolean seen = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            seen |= item.tag.startsWith("FacebookSDK") && item.msg.contains("alarm_saved");
        assertTrue(seen);
    }

    @Test
    public void googleAnalyseReportsACrashAndStillHandsItOn() throws Exception {
        final List<Throwable> handed = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handed.add(error));
        try {
            new googleAnalyse().onCreate(context, new JSONObject().put("key", "UA-1"));
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, handed.size());
            assertEquals(crash, handed.get(0));
            assertTrue(logged("Analytics", "boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
