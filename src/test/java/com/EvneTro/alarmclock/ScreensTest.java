package com.EvneTro.alarmclock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.ui.MYClockDelete;
import com.EvneTro.alarmclock.ui.MyClockAddAlarm;
import com.EvneTro.alarmclock.ui.MyClockLoading;
import com.EvneTro.alarmclock.ui.MyClockMainActivity;
import com.dorleren.wheelview.widget.WheelView;
import com.lalpha.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void theSplashOpensTheMainScreenAfterItsDelayUnlessLeft() {
        Activity splash = Robolectric.buildActivity(MyClockLoading.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(MyClockMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity left = Robolectric.buildActivity(MyClockLoading.class).setup().get();
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void theMainScreenReachesTheListTheAddScreenAndBothClockPages() throws Exception {
        MyClockMainActivity main = Robolectric.buildActivity(MyClockMainActivity.class).setup().visible().get();
        Settle.threads();
        main.findViewById(R.id.alarm_floating_action_button).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(MyClockAddAlarm.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("type", 0));
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        Settle.threads();
        assertNotNull(main.findViewById(R.id.lcd_hour_min));
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof Lcd2Fragment);
    }

    @Test
    public void theAddScreenShowsItsPartsAndBackLeavesWithoutSaving() {
        MyClockAddAlarm add = Robolectric.buildActivity(MyClockAddAlarm.class, MyClockAddAlarm.createIntent(context, 1, null)).setup().visible().get();
        for (int id : new int[]{R.id.hour_view, R.id.minute_view, R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5,
                R.id.day_6, R.id.day_7, R.id.id_add_ring_whole, R.id.add_volume_bar, R.id.add_vibrate_switch, R.id.add_remind_whole})
            assertNotNull(add.findViewById(id));
        assertEquals("Sweet morning", ((TextView) add.findViewById(R.id.id_add_ring_content)).getText().toString());
        assertEquals("Three minutes", ((TextView) add.findViewById(R.id.id_add_remind_content)).getText().toString());
        assertTrue(((WheelView) add.findViewById(R.id.hour_view)).getChildCount() >= 3);
        add.findViewById(R.id.back).performClick();
        assertTrue(add.isFinishing());
        assertTrue(AlarmClockDao.queryAll(context).isEmpty());
    }

    @Test
    public void theDeleteScreenRemovesTheAlarmOnConfirmAndKeepsItOnCancel() {
        AlarmClockDao.insert(context, new AlarmClockBuilder().setEnabled(true).setHour(6).setMonday(true).build(0));
        AlarmClock alarm = AlarmClockDao.queryAll(context).get(0);
        int id = alarm.id;
        com.EvneTro.alarmclock.scheduler.AlarmScheduler.schedule(context, alarm);
        android.app.AlarmManager alarms = (android.app.AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
        Activity cancel = Robolectric.buildActivity(MYClockDelete.class, MYClockDelete.createIntent(context, id)).setup().get();
        cancel.findViewById(R.id.delete_cancel).performClick();
        assertTrue(cancel.isFinishing());
        assertEquals(1, AlarmClockDao.queryAll(context).size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        Activity confirm = Robolectric.buildActivity(MYClockDelete.class, MYClockDelete.createIntent(context, id)).setup().get();
        confirm.findViewById(R.id.delete_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(AlarmClockDao.queryAll(context).isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLcdShowsTheTimeTodayTheHalfOfDayTheBatteryAndTheAlarm() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100);
        context.sendStickyBroadcast(battery);
        MyClockMainActivity main = Robolectric.buildActivity(MyClockMainActivity.class).setup().visible().get();
        Settle.threads();
        context.sendBroadcast(battery);
        Settle.threads();
        TextClock clock = main.findViewById(R.id.lcd_hour_min);
        assertNotSame(Typeface.DEFAULT, clock.getTypeface());
        int light = ContextCompat.getColor(context, R.color.lcd_light), dark = ContextCompat.getColor(context, R.color.lcd_dark);
        int[] days = {R.id.lcd_sunday, R.id.lcd_monday, R.id.lcd_tuesday, R.id.lcd_wednesday, R.id.lcd_thursday, R.id.lcd_friday, R.id.lcd_saturday};
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 7; i++)
            assertEquals(i == now.get(Calendar.DAY_OF_WEEK) - 1 ? light : dark, ((TextView) main.findViewById(days[i])).getCurrentTextColor());
        boolean am = now.get(Calendar.AM_PM) == Calendar.AM;
        assertEquals(am ? light : dark, ((TextView) main.findViewById(R.id.lcd_am)).getCurrentTextColor());
        assertEquals(am ? dark : light, ((TextView) main.findViewById(R.id.lcd_pm)).getCurrentTextColor());
        Bitmap level = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.lcd_battery_value)).getDrawable()).getBitmap();
        assertEquals(light, level.getPixel(level.getWidth() / 2 - 2, 1));
        assertEquals(0, level.getPixel(level.getWidth() / 2 + 2, 1));
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
        Settle.threads();
        assertEquals(light, level.getPixel(level.getWidth() / 5 - 2, 1));
        assertEquals(0, level.getPixel(level.getWidth() / 5 + 2, 1));
        assertEquals(R.drawable.portrait_on, shadowOf(((ImageView) main.findViewById(R.id.lcd_alarm)).getDrawable()).getCreatedFromResId());
    }
}
