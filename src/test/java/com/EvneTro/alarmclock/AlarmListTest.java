package com.EvneTro.alarmclock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.EvneTro.alarmclock.ui.MyClockMainActivity;
import com.lalpha.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    @Test
    public void firstStartListsTheDefaultAlarms() throws Exception {
        final MyClockMainActivity main = Robolectric.buildActivity(MyClockMainActivity.class).setup().visible().get();
        final View rest = main.findViewById(R.id.alarm_lcd_key_whole);
        Settle.until(() -> rest.getVisibility() == View.VISIBLE);
        RecyclerView list = main.findViewById(R.id.alarm_alarm_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(((TextView) main.findViewById(R.id.alarm_rest_time)).getText().toString()
                .matches("\\d+ hours and \\d+ minutes"));
    }
}
