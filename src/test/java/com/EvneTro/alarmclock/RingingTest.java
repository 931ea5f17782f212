package com.EvneTro.alarmclock;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.scheduler.AlarmScheduler;
import com.EvneTro.alarmclock.ui.MyBootAlarmActivity;
import com.lalpha.alarm.clock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        alarmManager = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Stores the alarm, lets the service schedule it and fires it: the ringing screen it opens. */
    private MyBootAlarmActivity ring(String repeat, boolean monday) throws Exception {
        AlarmClockDao.insert(context, new AlarmClockBuilder().setEnabled(true).setHour(7).setMinute(30)
                .setDescription(repeat).setMonday(monday).setRingtone("Sweet morning").setSnoozeMinutes(5).setVolume(3).build(0));
        ServiceController<AlarmClockService> service = Robolectric.buildService(AlarmClockService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(AlarmForegroundService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm scheduled = alarmManager.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        scheduled.operation.send();
        Intent opened = shadowOf(context).getNextStartedActivity();
        return Robolectric.buildActivity(MyBootAlarmActivity.class, opened).setup().visible().get();
    }

    private boolean playing() {
        return !players.isEmpty() && players.get(players.size() - 1).isPlaying();
    }

    private void fireNap() throws Exception {
        alarmManager.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long at(int day, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2026, Calendar.DECEMBER, day, hour, minute);
        return time.getTimeInMillis();
    }

    @Test
    public void theNextRingIsTheFirstMatchingDayAndTime() {
        long fridayMorning = at(11, 10, 0);
        AlarmClockBuilder once = new AlarmClockBuilder().setHour(12).setMinute(30);
        assertEquals(at(11, 12, 30), AlarmScheduler.nextTime(once.build(1), fridayMorning));
        assertEquals(at(12, 9, 15), AlarmScheduler.nextTime(once.setHour(9).setMinute(15).build(1), fridayMorning));
        AlarmClock weekend = once.setSaturday(true).setSunday(true).build(1);
        assertEquals(at(12, 9, 15), AlarmScheduler.nextTime(weekend, fridayMorning));
        AlarmClock monday = once.setSaturday(false).setSunday(false).setMonday(true).setHour(10).setMinute(0).build(1);
        assertEquals(at(14, 10, 0), AlarmScheduler.nextTime(monday, fridayMorning));
    }

    @Test
    public void firingOpensTheRingingScreenWithTodaysDateSoundAndNotification() throws Exception {
        MyBootAlarmActivity boot = ring("Only once", false);
        String date = ((TextView) boot.findViewById(R.id.time)).getText().toString();
        Date today = new Date();
        assertTrue(date, date.endsWith("." + new SimpleDateFormat("EEEE.yyyy", Locale.US).format(today)));
        assertTrue(playing());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void napStopsTheSoundCountsDownAndRingsAgain() throws Exception {
        MyBootAlarmActivity boot = ring("Only once", false);
        long before = System.currentTimeMillis();
        boot.findViewById(R.id.id_boot_nap_whole).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(playing());
        assertEquals(View.GONE, boot.findViewById(R.id.id_boot_nap_whole).getVisibility());
        TextView rest = boot.findViewById(R.id.boot_rest_time);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertTrue(rest.getText().toString(), rest.getText().toString().matches("0[45]:[0-5]\\d"));
        long at = alarmManager.peekNextScheduledAlarm().triggerAtTime;
        assertTrue(at >= before + 5 * 60000 && at <= System.currentTimeMillis() + 5 * 60000);

        fireNap();
        assertTrue(playing());
        assertEquals(View.VISIBLE, boot.findViewById(R.id.id_boot_nap_whole).getVisibility());
        assertEquals(View.GONE, rest.getVisibility());
        PowerManager.WakeLock firstLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(firstLock.isHeld());

        // The notification's NAP does the same as the button.
        context.sendBroadcast(new Intent("com.ivy.alarmclock.NAP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(playing());
        assertEquals(View.VISIBLE, rest.getVisibility());

        // Ringing again takes a new wake lock in place of the first.
        fireNap();
        assertFalse(firstLock.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aToneWithoutFadeInPlaysAtTheVolumeAskedFor() {
        AlarmRingtonePlayer.play(context, 0, false, 3);
        assertTrue(playing());
        assertEquals(3, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM));
        AlarmRingtonePlayer.stop();
        assertFalse(playing());
    }

    @Test
    public void stopAndCloseEndTheAlarm() throws Exception {
        MyBootAlarmActivity boot = ring("Every day", true);
        boot.findViewById(R.id.stop).performClick();
        assertTrue(boot.isFinishing());

        MyBootAlarmActivity again = ring("Every day", true);
        context.sendBroadcast(new Intent("com.ivy.alarmclock.CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void afterThreeUnansweredRingsARepeatingAlarmIsScheduledAgain() throws Exception {
        MyBootAlarmActivity boot = ring("Week day", true);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
            assertFalse(playing());
            fireNap();
            assertTrue(playing());
        }
        shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
        assertTrue(boot.isFinishing());
        ShadowAlarmManager.ScheduledAlarm next = alarmManager.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.triggerAtTime);
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, AlarmClockDao.queryAll(context).size());
    }

    @Test
    public void afterThreeUnansweredRingsAnOnlyOnceAlarmIsDeleted() throws Exception {
        MyBootAlarmActivity boot = ring("Only once", false);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
            fireNap();
        }
        shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
        assertTrue(boot.isFinishing());
        assertTrue(AlarmClockDao.queryAll(context).isEmpty());
        for (ShadowAlarmManager.ScheduledAlarm left : alarmManager.getScheduledAlarms())
            assertFalse(left.operation.isActivity());
    }
}
