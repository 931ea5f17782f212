package com.EvneTro.alarmclock;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.ui.MYClockDelete;
import com.EvneTro.alarmclock.ui.MyClockAddAlarm;
import com.EvneTro.alarmclock.ui.MyClockMainActivity;
import com.lalpha.alarm.clock.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MyClockMainActivity open() throws Exception {
        MyClockMainActivity main = Robolectric.buildActivity(MyClockMainActivity.class).setup().visible().get();
        View rest = main.findViewById(R.id.alarm_lcd_key_whole);
        Settle.until(() -> rest.getVisibility() == View.VISIBLE);
        return main;
    }

    private static View row(MyClockMainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.alarm_alarm_list);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.id_alarm_list_enable)).getDrawable()).getCreatedFromResId();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void firstStartListsTheDefaultAlarmsAndTheTimeToTheNext() throws Exception {
        MyClockMainActivity main = open();
        assertEquals("08:00", text(row(main, 0), R.id.id_alarm_list_time));
        assertEquals("09:00", text(row(main, 1), R.id.id_alarm_list_time));
        assertEquals("06:00", text(row(main, 2), R.id.id_alarm_list_time));
        View weekendRow = row(main, 1);
        assertEquals(View.VISIBLE, weekendRow.findViewById(R.id.id_alarm_list_sat).getVisibility());
        assertEquals(View.GONE, weekendRow.findViewById(R.id.id_alarm_list_mon).getVisibility());
        assertEquals(R.drawable.switch_on, image(row(main, 0)));
        assertEquals(R.drawable.switch_off, image(row(main, 2)));

        // The next ring: 08:00 on a weekday or 09:00 at the weekend, whichever comes first.
        Calendar now = Calendar.getInstance(), next = (Calendar) now.clone();
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        for (int minutes = 1; ; minutes++) {
            next.add(Calendar.MINUTE, 1);
            int day = next.get(Calendar.DAY_OF_WEEK), hour = next.get(Calendar.HOUR_OF_DAY);
            boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
            if (next.get(Calendar.MINUTE) == 0 && hour == (weekend ? 9 : 8))
                break;
        }
        // The list counted a moment before now, so it may still be a minute above.
        long left = (next.getTimeInMillis() - now.getTimeInMillis()) / 60000;
        String shown = text(main.getWindow().getDecorView(), R.id.alarm_rest_time);
        assertTrue(shown, shown.equals(left / 60 + " hours and " + left % 60 + " minutes")
                || shown.equals((left + 1) / 60 + " hours and " + (left + 1) % 60 + " minutes"));
    }

    @Test
    public void switchingAnAlarmIsSavedSchedulesItAndSurvivesARestart() throws Exception {
        MyClockMainActivity main = open();
        alarms().getScheduledAlarms().clear();
        row(main, 2).findViewById(R.id.id_alarm_list_enable).performClick();
        AlarmClock sport = AlarmClockDao.queryAll(context).get(2);
        assertTrue(sport.enabled);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        assertEquals(sport.nextTime, scheduled.triggerAtTime);

        MyClockMainActivity again = open();
        assertEquals(R.drawable.switch_on, image(row(again, 2)));
        row(again, 2).findViewById(R.id.id_alarm_list_enable).performClick();
        assertFalse(AlarmClockDao.queryAll(context).get(2).enabled);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void rowsOpenTheEditorAndTheDeleteScreen() throws Exception {
        MyClockMainActivity main = open();
        row(main, 1).findViewById(R.id.id_alarm_list_whole).performClick();
        android.content.Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(MyClockAddAlarm.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("type", 0));
        assertEquals(9, ((AlarmClock) edit.getParcelableExtra("alarm_clock")).hour);

        row(main, 1).findViewById(R.id.id_alarm_list_whole).performLongClick();
        android.content.Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(MYClockDelete.class.getName(), delete.getComponent().getClassName());
        assertEquals(AlarmClockDao.queryAll(context).get(1).id, delete.getIntExtra("id", -1));
    }

    @Test
    public void theEditorsReturnReachesTheListOnlyOnTheMainThread() throws Exception {
        MyClockMainActivity main = open();
        RecyclerView list = main.findViewById(R.id.alarm_alarm_list);
        main.findViewById(R.id.alarm_floating_action_button).performClick();
        AlarmClockDao.insert(context, new AlarmClockBuilder().setHour(7).setDescription("Only once").build(0));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The database has been read by now, but the list keeps the rows it was told of until
        // the main thread hands it the new ones.
        Thread.sleep(500);
        assertEquals(3, list.getAdapter().getItemCount());
        Settle.threads();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("07:00", text(row(main, 0), R.id.id_alarm_list_time));
    }

    @Test
    public void theDefaultsGoInOnceThroughAPageRoundTripAndARecreation() throws Exception {
        ActivityController<MyClockMainActivity> controller = Robolectric.buildActivity(MyClockMainActivity.class).setup().visible();
        Settle.until(() -> AlarmClockDao.queryAll(context).size() == 3);
        ViewPager pager = controller.get().findViewById(R.id.main_pager);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        Settle.threads();
        assertEquals(3, AlarmClockDao.queryAll(context).size());

        controller.recreate();
        Settle.threads();
        assertEquals(3, AlarmClockDao.queryAll(context).size());
        assertEquals(3, ((RecyclerView) controller.get().findViewById(R.id.alarm_alarm_list)).getAdapter().getItemCount());
    }

    @Test
    public void aSwipeShowsTheDeleteItemThatRemovesTheAlarmAndItsSchedule() throws Exception {
        MyClockMainActivity main = open();
        Robolectric.buildService(AlarmClockService.class, shadowOf(main.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(2, alarms().getScheduledAlarms().size());
        int weekendId = AlarmClockDao.queryAll(context).get(1).id;

        SwipeMenuLayout weekend = (SwipeMenuLayout) row(main, 1);
        SwipeMenuRecyclerView list = main.findViewById(R.id.alarm_alarm_list);
        float y = weekend.getTop() + weekend.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 900 - i * 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 300, y, 0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            weekend.computeScroll();
        }
        assertTrue(weekend.isRightMenuOpen());

        ViewGroup delete = (ViewGroup) ((ViewGroup) weekend.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0);
        assertEquals("Delete", ((TextView) delete.getChildAt(0)).getText().toString());
        delete.performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        List<AlarmClock> left = AlarmClockDao.queryAll(context);
        assertEquals(2, left.size());
        for (AlarmClock alarm : left)
            assertTrue(alarm.id != weekendId);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTrue(shadowOf(alarms().getNextScheduledAlarm().operation).getRequestCode() != weekendId);
    }
}
