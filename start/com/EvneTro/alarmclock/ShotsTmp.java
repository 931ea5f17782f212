package com.EvneTro.alarmclock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.scheduler.AlarmScheduler;
import com.EvneTro.alarmclock.ui.*;
import com.lalpha.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotsTmp {
    @Test
    public void shots() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60).putExtra("scale", 100);
        app.sendStickyBroadcast(battery);
        MyClockMainActivity main = Robolectric.buildActivity(MyClockMainActivity.class).setup().visible().get();
        Settle.threads();
        ViewPager pager = main.findViewById(R.id.main_pager);
        pager.setCurrentItem(1, false);
        Settle.threads();
        shot(main, "lcd");
        pager.setCurrentItem(2, false);
        Settle.threads();
        shot(main, "lcd2");
        AlarmClock alarm = AlarmClockDao.queryAll(app).get(0);
        Activity add = Robolectric.buildActivity(MyClockAddAlarm.class, MyClockAddAlarm.createIntent(app, 2, alarm)).setup().visible().get();
        Settle.threads();
        shot(add, "add");
        shot(Robolectric.buildActivity(MyClockRemind.class).setup().visible().get(), "remind");
        shot(Robolectric.buildActivity(MYClockDelete.class, MYClockDelete.createIntent(app, alarm.id)).setup().visible().get(), "delete");
        AlarmScheduler.schedule(app, alarm);
        android.app.PendingIntent pi = shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        Activity boot = Robolectric.buildActivity(MyBootAlarmActivity.class, shadowOf(pi).getSavedIntent()).setup().visible().get();
        shot(boot, "boot");
        add.findViewById(R.id.id_add_ring_whole).performClick();
        Settle.threads();
        android.support.v4.app.DialogFragment ring = (android.support.v4.app.DialogFragment) ((MyClockAddAlarm) add).getSupportFragmentManager().findFragmentByTag("ring");
        View dv = ring.getDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(dv.getWidth(), dv.getHeight(), Bitmap.Config.ARGB_8888);
        dv.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/shots/ring.png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
