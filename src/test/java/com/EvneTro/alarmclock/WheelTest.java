package com.EvneTro.alarmclock;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvneTro.alarmclock.db.AlarmClockDao;
import com.EvneTro.alarmclock.ui.MyClockAddAlarm;
import com.dorleren.wheelview.adapter.ImageTextWheelAdapter;
import com.dorleren.wheelview.adapter.TextWheelAdapter;
import com.dorleren.wheelview.model.WheelEntry;
import com.dorleren.wheelview.widget.WheelItem;
import com.dorleren.wheelview.widget.WheelView;
import com.lalpha.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private static String row(WheelView wheel, int child) {
        return ((TextView) wheel.getChildAt(child)).getText().toString();
    }

    /** Drags the wheel up by whole rows and lets go. */
    static void drag(WheelView wheel, int rows) {
        int height = wheel.getChildAt(0).getHeight(), x = wheel.getWidth() / 2, y = wheel.getHeight() - 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - height * rows * i / 10f - 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - height * rows - 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWheelsShowTheirRowsAndAScrolledRowBecomesTheSavedTime() throws Exception {
        AlarmClockDao.insert(context, new AlarmClockBuilder().setEnabled(true).setHour(0).setMinute(59).setMonday(true).build(0));
        AlarmClock alarm = AlarmClockDao.queryAll(context).get(0);
        MyClockAddAlarm add = Robolectric.buildActivity(MyClockAddAlarm.class, MyClockAddAlarm.createIntent(context, 2, alarm)).setup().visible().get();
        WheelView hours = add.findViewById(R.id.hour_view), minutes = add.findViewById(R.id.minute_view);
        assertEquals(3, hours.getChildCount());
        assertEquals(Arrays.asList("23", "24", "01"), Arrays.asList(row(hours, 0), row(hours, 1), row(hours, 2)));
        assertEquals(Arrays.asList("58", "59", "00"), Arrays.asList(row(minutes, 0), row(minutes, 1), row(minutes, 2)));
        assertEquals(0.5f, hours.getChildAt(0).getAlpha(), 0.01);
        assertEquals(1f, hours.getChildAt(1).getAlpha(), 0.01);

        drag(hours, 2);
        assertEquals("02", row(hours, 1));
        drag(minutes, 1);
        assertEquals("00", row(minutes, 1));
        add.findViewById(R.id.save).performClick();
        AlarmClock saved = AlarmClockDao.queryAll(context).get(0);
        assertEquals(2, saved.hour);
        assertEquals(0, saved.minute);
    }

    @Test
    public void theWheelsOwnAdaptersShowTheirItemsInWheelItems() {
        FrameLayout parent = new FrameLayout(context);
        TextWheelAdapter<Integer> text = new TextWheelAdapter<>();
        text.setItems(Arrays.asList(7, 8, 9));
        text.setVisibleCount(3);
        View padding = text.getView(0, null, parent), first = text.getView(1, null, parent);
        assertTrue(first instanceof WheelItem);
        assertEquals(View.INVISIBLE, padding.getVisibility());
        assertEquals("7", ((TextView) ((LinearLayout) first).getChildAt(1)).getText().toString());
        assertTrue(text.isEnabled(1));

        ImageTextWheelAdapter images = new ImageTextWheelAdapter();
        images.setItems(Arrays.asList(new WheelEntry(R.drawable.clock, "clock")));
        images.setCircular(true);
        WheelItem item = (WheelItem) images.getView(5, null, parent);
        assertEquals("clock", ((TextView) item.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, item.getChildAt(0).getVisibility());

        // A looping wheel laid out before it has items shows no rows.
        WheelView empty = new WheelView(context);
        empty.setLoop(true);
        empty.setWheelAdapter(new TextWheelAdapter<String>());
        parent.addView(empty);
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);
        assertEquals(0, empty.getChildCount());
    }
}
