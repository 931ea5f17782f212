package com.EvneTro.alarmclock;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.EvneTro.alarmclock.view.DragLayout;
import com.EvneTro.alarmclock.view.MyClockView;
import com.EvneTro.alarmclock.view.NewDragLayout;
import com.EvneTro.alarmclock.view.NoonView;
import com.EvneTro.alarmclock.view.PickerView;
import com.EvneTro.alarmclock.view.StopWatchView;
import com.EvneTro.alarmclock.view.TextStopWatchView;
import com.EvneTro.alarmclock.view.TextStopWatchView_alarm;
import com.EvneTro.alarmclock.view.TextStopWatchView_old;
import com.EvneTro.alarmclock.view.TimeClockView;
import com.lalpha.alarm.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private static Bitmap draw(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The view's own animator, which it starts itself. */
    private static android.animation.ValueAnimator animator(View view) throws Exception {
        java.lang.reflect.Field field = view.getClass().getDeclaredField("animator");
        field.setAccessible(true);
        return (android.animation.ValueAnimator) field.get(view);
    }

    /**
     * Robolectric's animators repeat once at most, so the seconds the views count (one animator
     * repeat each) are handed to the view's own listeners here.
     */
    private static void seconds(View view, int count) throws Exception {
        android.animation.ValueAnimator animator = animator(view);
        for (int i = 0; i < count; i++)
            for (android.animation.Animator.AnimatorListener listener : new ArrayList<>(animator.getListeners()))
                listener.onAnimationRepeat(animator);
    }

    private static String drawnText(android.widget.TextView view) {
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new ViewGroup.LayoutParams(400, 100));
        draw(view, 400);
        return view.getText().toString();
    }

    /** What inflating a layout does once its children are added. */
    private static void finishInflate(View view) {
        try {
            java.lang.reflect.Method finish = View.class.getDeclaredMethod("onFinishInflate");
            finish.setAccessible(true);
            finish.invoke(view);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A header of 300 over content of 500, as a layout file would give them, laid out once. */
    private static <T extends LinearLayout> T assemble(T layout, View header, View content) {
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(header, new LinearLayout.LayoutParams(100, 300));
        layout.addView(content, new LinearLayout.LayoutParams(100, 500));
        finishInflate(layout);
        draw(layout, 800);
        return layout;
    }

    private static void touch(View view, int action, float y) {
        touch(view, action, y, 0);
    }

    private static void touch(View view, int action, float y, long later) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + later, action, 10, y, 0));
    }

    @Test
    public void theClockDrawsItsImageFaceAndItsDialWithTheHandsAtTheCurrentTime() {
        AttributeSet image = Robolectric.buildAttributeSet().addAttribute(R.attr.clockStyle, "image").build();
        Bitmap face = draw(new MyClockView(context, image), 300);
        assertEquals(0xFFE8EAF6, face.getPixel(150, 20));

        AttributeSet dial = Robolectric.buildAttributeSet().addAttribute(R.attr.clockStyle, "dial")
                .addAttribute(R.attr.clockFaceColor, "#ffffff").addAttribute(R.attr.clockHourHandColor, "#ff0000")
                .addAttribute(R.attr.clockMinuteHandColor, "#ff0000").addAttribute(R.attr.clockSecondHandColor, "#ff0000").build();
        int before = Calendar.getInstance().get(Calendar.MINUTE);
        Bitmap clock = draw(new MyClockView(context, dial), 300);
        int after = Calendar.getInstance().get(Calendar.MINUTE);
        assertTrue(Color.RED == at(clock, before * 6, 70) || Color.RED == at(clock, after * 6, 70));
        // The second hand covers at most one of two opposite points on the face.
        assertTrue(Color.WHITE == at(clock, before * 6 + 90, 100) || Color.WHITE == at(clock, before * 6 + 270, 100));
    }

    /** The pixel at a clock angle (degrees from twelve) and distance from the centre. */
    private static int at(Bitmap clock, double degrees, int radius) {
        double angle = Math.toRadians(degrees);
        return clock.getPixel(150 + (int) (radius * Math.sin(angle)), 150 - (int) (radius * Math.cos(angle)));
    }

    @Test
    public void theStopWatchAndTimeClockDrawTheirFacesAndTheStopWatchHandsMove() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.watchSecondHandColor, "#ff0000").build();
        Bitmap time = draw(new TimeClockView(context, attrs), 300);
        assertEquals(context.getColor(R.color.A8), time.getPixel(150, 150 - 92));

        StopWatchView watch = new StopWatchView(context, attrs);
        Bitmap before = draw(watch, 300);
        assertEquals(0xFFE8EAF6, before.getPixel(150 + 100, 150));
        idle(250);
        assertFalse(before.sameAs(draw(watch, 300)));

        // Made in code and put in a scrolling parent, it takes the size it takes for wrap_content.
        StopWatchView inCode = new StopWatchView(context);
        inCode.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(200, inCode.getMeasuredWidth());
        draw(inCode, 300);
    }

    @Test
    public void theTextWatchesCountDownShowTheTimeAndCountUp() throws Exception {
        TextStopWatchView down = new TextStopWatchView(context);
        assertTrue(animator(down).isStarted());
        down.targetMinute = 1;
        seconds(down, 30);
        assertEquals("00:00:30", drawnText(down));
        seconds(down, 30);
        assertEquals("00:00:00", drawnText(down));
        seconds(down, 1);
        assertFalse(animator(down).isRunning());
        assertEquals("00:00:00", drawnText(down));

        Calendar now = Calendar.getInstance();
        TextStopWatchView_alarm clock = new TextStopWatchView_alarm(context, null);
        assertTrue(animator(clock).isStarted());
        assertEquals(String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), drawnText(clock));

        TextStopWatchView_old up = new TextStopWatchView_old(context);
        assertTrue(animator(up).isStarted());
        seconds(up, 2);
        assertEquals("00:02:00", drawnText(up));
    }

    @Test
    public void thePickerMovesItsSelectionWithADragAndReportsIt() throws Exception {
        PickerView picker = new PickerView(context, Robolectric.buildAttributeSet().build());
        picker.setData(new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5")));
        final List<String> chosen = new ArrayList<>();
        picker.setOnSelectListener(chosen::add);
        draw(picker, 300);
        touch(picker, MotionEvent.ACTION_DOWN, 150);
        for (int i = 1; i <= 10; i++)
            touch(picker, MotionEvent.ACTION_MOVE, 150 - 5 * i, 10 * i);
        touch(picker, MotionEvent.ACTION_UP, 100, 110);
        Settle.until(() -> !chosen.isEmpty());
        assertEquals(1, chosen.size());
        assertNotEquals("3", chosen.get(0));
    }

    @Test
    public void theNoonSwitchGoesToPmWithADragUpAndBackWithADragDown() {
        NoonView noon = new NoonView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.noonTextSize, "20px").build());
        final List<Integer> states = new ArrayList<>();
        noon.setOnNoonChangeListener(states::add);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(noon, new FrameLayout.LayoutParams(100, 200));
        draw(parent, 200);
        touch(noon, MotionEvent.ACTION_DOWN, 150);
        touch(noon, MotionEvent.ACTION_MOVE, 80);
        touch(noon, MotionEvent.ACTION_UP, 80);
        touch(noon, MotionEvent.ACTION_DOWN, 50);
        touch(noon, MotionEvent.ACTION_MOVE, 120);
        touch(noon, MotionEvent.ACTION_UP, 120);
        assertEquals(Arrays.asList(2, 1), states);
    }

    @Test
    public void theDragLayoutsMoveTheirHeaderWithANestedScroll() throws Exception {
        RecyclerView content = new RecyclerView(context);
        content.setLayoutManager(new LinearLayoutManager(context));
        content.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(context);
                row.setMinimumHeight(50);
                return new RecyclerView.ViewHolder(row) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() { return 40; }
        });
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.addView(new View(context), new LinearLayout.LayoutParams(100, 100));
        header.addView(new View(context), new LinearLayout.LayoutParams(100, 200));
        DragLayout drag = assemble(new DragLayout(context, null), header, content);
        draw(drag, 800);
        int[] consumed = new int[2];
        drag.onNestedPreScroll(content, 0, 100, consumed);
        assertEquals(100, consumed[1]);
        assertEquals(-100f, content.getTranslationY(), 0.1);

        View newHeader = new LinearLayout(context);
        ((LinearLayout) newHeader).addView(new View(context), new LinearLayout.LayoutParams(100, 100));
        View newContent = new View(context);
        NewDragLayout newDrag = assemble(new NewDragLayout(context, null), newHeader, newContent);
        // The passes a window makes until the content height that onMeasure sets is measured.
        for (int i = 0; i < 2; i++) {
            newDrag.requestLayout();
            draw(newDrag, 800);
        }
        final List<Float> progress = new ArrayList<>();
        newDrag.setOnSlideListener(new NewDragLayout.SlideListener() {
            public void onSlideState(int state) {}
            public void onSlideProgress(float value) { progress.add(value); }
        });
        for (int i = 0; i < 3; i++) {
            consumed = new int[2];
            newDrag.onNestedPreScroll(newContent, 0, 50, consumed);
            assertEquals(50, consumed[1]);
            draw(newDrag, 800);
        }
        assertEquals(150, newHeader.getHeight());
        // Each step reports where the last one left the header, over its whole travel of 200.
        assertEquals(Arrays.asList(100f, 75f, 50f), progress);

        // Scrolling back down with the content at its top brings the header out again.
        newDrag.onNestedPreScroll(newContent, 0, -50, consumed);
        assertEquals(-50, consumed[1]);
        draw(newDrag, 800);
        assertEquals(200, newHeader.getHeight());
    }
}
