/*
 * A vertical wheel picker drawn as text: the item at selectedIndex sits in the centre and the rest
 * above and below, shrinking and fading with distance. Touch moves shift every item by moveOffset;
 * once that passes half an item spacing the list rotates one place and the offset wraps, so
 * selectedIndex stays fixed while the list order changes. On release a Timer task posts to a
 * Handler every 10 ms, which steps moveOffset back to zero and then reports the centre item.
 * setData keeps the caller's list, and rotations reorder it in place.
 */
package com.EvneTro.alarmclock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.EvneTro.alarmclock.UseDeviceSizeApplication;
import com.lalpha.alarm.clock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    /**
     * text size of the selected item
     */
    private float maxTextSize = 80;
    /**
     * text size of items far from the selected one
     */
    private float minTextSize = 40;
    /**
     * max alpha
     */
    private float maxAlpha = 255;
    /**
     * min alpha
     */
    private float minAlpha = 120;
    /**
     * y of the last touch event
     */
    private float lastTouchY;
    /**
     * the offset of y to initial y
     */
    private float moveOffset = 0;
    /**
     * displayed items
     */
    private List<String> items;
    /**
     * callback function when item has selected
     */
    private OnSelectListener selectListener;

    /**
     * One Timer thread runs each ScrollTask; scrollTask is the task currently scheduled, or null
     * when no settle is running.
     */
    private Timer timer;
    private ScrollTask scrollTask;
    /**
     * One tracker serves the view's whole life and is cleared on each press.
     */
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    /**
     * Only the initial paint color; both draw methods set their own color before drawing.
     */
    private int normalColor = 0x333333;
    /**
     * Index of the centred item; setData puts it at the middle, e.g. 3 for 7 items, and
     * setSelected brings it back there by rotating the list.
     */
    private int selectedIndex;
    /**
     * Drawing waits for the first measure so viewWidth and viewHeight are set.
     */
    private boolean measured = false;
    private Typeface typeface = Typeface.createFromAsset(UseDeviceSizeApplication.getInstance().getAssets(), "fonts/centurygothic_gdi.ttf");

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickerView);
        // The field defaults are used when an attribute is absent.
        maxTextSize = typedArray.getDimension(R.styleable.PickerView_pickerMaxTextSize, 80);
        minTextSize = typedArray.getDimension(R.styleable.PickerView_pickerMinTextSize, 40);
        typedArray.recycle();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    private void notifySelected() {
        // Reports the centre item, so the list must not be empty.
        if (selectListener != null)
            selectListener.onSelect(items.get(selectedIndex));
    }

    public void setData(List<String> data) {
        // The list is kept, not copied, and later rotations remove and add on it, so it must
        // support both.
        items = data;
        selectedIndex = data.size() / 2;
        invalidate();
    }

    /**
     * Rotates the list until the requested item reaches the middle, moving selectedIndex with each
     * rotation so it ends at size / 2; e.g. 7 items and selected 5 give distance -2, two forward
     * rotations, and selectedIndex 5, 4, 3.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        int distance = items.size() / 2 - selectedIndex;
        if (distance < 0)
            for (int i = 0; i < -distance; i++) {
                rotateForward();
                selectedIndex--;
            }
        else if (distance > 0)
            for (int i = 0; i < distance; i++) {
                rotateBackward();
                selectedIndex++;
            }
        invalidate();
    }

    public void setSelected(String item) {
        // Selects the first equal item; with no match nothing changes.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).equals(item)) {
                setSelected(i);
                break;
            }
    }

    private void rotateForward() {
        // Moves the first item to the end, so every other item's index drops by one and the wheel
        // wraps around.
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void rotateBackward() {
        // Moves the last item to the front, raising every other index by one.
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        measured = true;
    }

    private void initView() {
        timer = new Timer();
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // Scale for the centre item compares moveOffset with a quarter of the height, so it is
        // full size at rest and shrinks as it is dragged away.
        float scale = computeScale(viewHeight / 4.0f, moveOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centres the text vertically on y
        // instead of putting its baseline there.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        paint.setColor(ContextCompat.getColor(UseDeviceSizeApplication.getInstance(), R.color.colorAccent));
        paint.setTypeface(typeface);

        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        // Neighbours are drawn out to both ends of the list, each through drawItem.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int distance, int direction) {
        // Items sit 1.5 times minTextSize apart, and d is this item's distance from the centre
        // after the drag; e.g. minTextSize 40, distance 2, direction -1, moveOffset 10 gives 120 -
        // 10 = 110, so the item is drawn 110 px above the centre.
        float d = minTextSize * 1.5f * distance + direction * moveOffset;
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + direction * d);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        paint.setColor(Color.parseColor("#BEBAD3"));
        paint.setTypeface(typeface);
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + direction * distance), (float) (viewWidth / 2.0), baseline, paint);
    }

    private float computeScale(float x, float y) {
        // Returns 1 - (y/x)^2 floored at 0: 1 at the centre, 0 at x or farther, whatever the sign
        // of y; e.g. x 100, y 50 gives 0.75.
        float s = (float) (1 - Math.pow(y / x, 2));
        return s < 0 ? 0 : s;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        // Cancelling the pending task stops a settle in progress, so a new press continues from
        // the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
        velocityTracker.clear();
        velocityTracker.addMovement(event);
    }

    private void onTouchMove(MotionEvent event) {
        // The tracker has seen the gesture since the press, so its velocity scales the drag step.

        velocityTracker.addMovement(event);
        // Velocity in pixels per 5 ms, capped at 5 either way, so each drag step is multiplied by
        // a factor from 0 to 5.
        velocityTracker.computeCurrentVelocity(5, 5);

        Log.d("TAG", "velocityTraker1000" + velocityTracker.getYVelocity());

        float v = Math.abs(velocityTracker.getYVelocity());
        moveOffset += (event.getY() - lastTouchY) * v;
        Log.d("TAG", "bmMoveLen = " + moveOffset);
        // Past half an item spacing (30 px for minTextSize 40) the list rotates one place and the
        // offset jumps to the opposite half, e.g. 31 becomes -30, so the next item is centred and
        // drawn where the motion left it.
        if (moveOffset > minTextSize * 1.5f / 2) {
            Log.d("TAG", "mMoveLen > ");
            rotateBackward();
            moveOffset = minTextSize * -1.5f / 2;
        } else if (moveOffset < minTextSize * -1.5f / 2) {
            Log.d("TAG", "mMoveLen < ");
            rotateForward();
            moveOffset = minTextSize * 1.5f / 2;
        }
        Log.d("TAG", "amMoveLen = " + moveOffset);
        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // An offset already at rest needs no settle, and no selection is reported.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Any running task is replaced by a new one firing immediately and then every 10 ms.
        scrollTask = new ScrollTask(scrollHandler);
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Runs on the Timer thread and only posts an empty message, so moveOffset changes on the
     * thread that created the view.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // close enough to rest: stop scrolling and report the selection
            if (Math.abs(moveOffset) < 10) {
                moveOffset = 0;
                // Messages queued before the cancel still arrive; the null check keeps them from
                // reporting the selection again.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else
                // step the offset 10px toward zero
                moveOffset -= moveOffset / Math.abs(moveOffset) * 10;

            invalidate();
        }
    };

    /**
     * Receives the centre item after each settle ends.
     */
    public interface OnSelectListener {
        void onSelect(String selectItem);
    }
}
