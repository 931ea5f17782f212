package com.EvneTro.alarmclock;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.ui.MyClockAddAlarm;
import com.EvneTro.alarmclock.ui.MyClockRemind;
import com.lalpha.alarm.clock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAlarmTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void playableTones() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    private static String text(MyClockAddAlarm add, int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    @Test
    public void savingANewAlarmStoresWhatWasChosenOnTheScreenAndItsDialogs() throws Exception {
        ActivityController<MyClockAddAlarm> controller = Robolectric.buildActivity(MyClockAddAlarm.class,
                MyClockAddAlarm.createIntent(context, 1, null)).setup().visible();
        MyClockAddAlarm add = controller.get();
        assertEquals("New alarm", text(add, R.id.id_toolbar_title));
        add.findViewById(R.id.day_1).performClick();
        add.findViewById(R.id.day_7).performClick();
        add.findViewById(R.id.add_vibrate_switch).performClick();
        SeekBar volume = add.findViewById(R.id.add_volume_bar);
        volume.setProgress(4);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);

        add.findViewById(R.id.add_remind_whole).performClick();
        Intent remind = shadowOf(add).getNextStartedActivity();
        MyClockRemind remindScreen = Robolectric.buildActivity(MyClockRemind.class, remind).setup().get();
        remindScreen.findViewById(R.id.remind_10).performClick();
        assertTrue(remindScreen.isFinishing());
        controller.pause().resume();
        assertEquals("Ten minutes", text(add, R.id.id_add_remind_content));

        add.findViewById(R.id.save).performClick();
        assertTrue(add.isFinishing());
        List<AlarmClock> stored = AlarmClockDao.queryAll(context);
        assertEquals(1, stored.size());
        AlarmClock alarm = stored.get(0);
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(now.get(java.util.Calendar.HOUR_OF_DAY), alarm.hour);
        assertTrue(alarm.monday && alarm.sunday && !alarm.tuesday && !alarm.saturday);
        assertEquals("Sweet morning", alarm.ringtone);
        assertEquals(4, alarm.volume);
        assertTrue(alarm.vibrate && alarm.enabled);
        assertEquals(10, alarm.snoozeMinutes);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(alarm.nextTime, shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void editingAnAlarmChangesThatRowAndNoOther() throws Exception {
        AlarmClockBuilder builder = new AlarmClockBuilder().setEnabled(true).setHour(8).setDescription("Week day")
                .setMonday(true).setTuesday(true).setWednesday(true).setThursday(true).setFriday(true)
                .setRingtoneId(2).setRingtone("Bell").setSnoozeMinutes(5).setVolume(3);
        AlarmClockDao.insert(context, builder.build(0));
        AlarmClockDao.insert(context, builder.setHour(10).build(0));
        AlarmClock edited = AlarmClockDao.queryAll(context).get(1);

        MyClockAddAlarm add = Robolectric.buildActivity(MyClockAddAlarm.class,
                MyClockAddAlarm.createIntent(context, 2, edited)).setup().visible().get();
        assertEquals("Edit alarm", text(add, R.id.id_toolbar_title));
        assertEquals("Five minutes", text(add, R.id.id_add_remind_content));
        assertEquals("Bell", text(add, R.id.id_add_ring_content));
        add.findViewById(R.id.day_6).performClick();
        add.findViewById(R.id.add_vibrate_switch).performClick();

        // The ringtone dialog lists the bundled tone first; picking it shows on the screen.
        add.findViewById(R.id.id_add_ring_whole).performClick();
        Settle.threads();
        DialogFragment ring = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("ring");
        RecyclerView tones = ring.getDialog().findViewById(R.id.alarm_alarm_list);
        tones.measure(1000, 1000);
        tones.layout(0, 0, 1000, 1000);
        tones.getLayoutManager().findViewByPosition(0).findViewById(R.id.id_ring_item).performClick();
        ring.dismiss();
        add.onWindowFocusChanged(true);
        assertEquals("Sweet morning", text(add, R.id.id_add_ring_content));
        add.findViewById(R.id.save).performClick();

        List<AlarmClock> stored = AlarmClockDao.queryAll(context);
        assertEquals(2, stored.size());
        AlarmClock changed = stored.get(1), other = stored.get(0);
        assertEquals(edited.id, changed.id);
        assertTrue(changed.saturday && changed.monday && changed.vibrate);
        assertEquals(0, changed.ringtoneId);
        assertEquals("Sweet morning", changed.ringtone);
        assertEquals(8, changed.hour);
        assertEquals(10, other.hour);
        assertFalse(other.saturday || other.vibrate);
        assertEquals("Bell", other.ringtone);
    }

    @Test
    public void editingTheWeekendAlarmKeepsItsDaysAndRepeatText() throws Exception {
        AlarmClockDao.insert(context, new AlarmClockBuilder().setEnabled(true).setHour(9).setDescription("Weekend")
                .setSaturday(true).setSunday(true).setRingtone("Sweet morning").setSnoozeMinutes(5).setVolume(3).build(0));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (boolean touchRingtone : new boolean[]{false, true}) {
            AlarmClock weekend = AlarmClockDao.queryAll(context).get(0);
            MyClockAddAlarm add = Robolectric.buildActivity(MyClockAddAlarm.class,
                    MyClockAddAlarm.createIntent(context, 2, weekend)).setup().visible().get();
            WheelTest.drag(add.findViewById(R.id.hour_view), 1);
            if (touchRingtone) {
                add.findViewById(R.id.id_add_ring_whole).performClick();
                Settle.threads();
                ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("ring")).getDialog().findViewById(R.id.cha).performClick();
            }
            add.findViewById(R.id.save).performClick();

            AlarmClock saved = AlarmClockDao.queryAll(context).get(0);
            assertEquals(weekend.hour + 1, saved.hour);
            assertEquals("Weekend", saved.description);
            assertTrue(saved.saturday && saved.sunday && !saved.monday && !saved.friday);
            java.util.Calendar next = java.util.Calendar.getInstance();
            next.setTimeInMillis(shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
            int day = next.get(java.util.Calendar.DAY_OF_WEEK);
            assertTrue(day == java.util.Calendar.SATURDAY || day == java.util.Calendar.SUNDAY);
        }
    }

    @Test
    public void theRingtoneDialogsCloseDismissesItAndStopsThePreview() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MyClockAddAlarm add = Robolectric.buildActivity(MyClockAddAlarm.class,
                MyClockAddAlarm.createIntent(context, 1, null)).setup().visible().get();
        add.findViewById(R.id.id_add_ring_whole).performClick();
        Settle.threads();
        DialogFragment ring = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("ring");
        Dialog dialog = ring.getDialog();
        RecyclerView tones = dialog.findViewById(R.id.alarm_alarm_list);
        tones.measure(1000, 1000);
        tones.layout(0, 0, 1000, 1000);
        tones.getLayoutManager().findViewByPosition(0).findViewById(R.id.id_ring_item).performClick();
        assertTrue(players.get(0).isPlaying());

        dialog.findViewById(R.id.cha).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(add.getSupportFragmentManager().findFragmentByTag("ring"));
        assertFalse(players.get(0).isPlaying());
    }
}
