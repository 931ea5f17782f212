/*
 * A view showing AM above PM that the user drags vertically between two rest positions. While
 * dragging it moves its own layout bounds by each move's distance from the press point, and swaps
 * the two text colors when the offset crosses minus a quarter of its height. On release it snaps
 * to AM (offset 0) or PM (offset minus half the height) and tells the listener. offset, lastOffset
 * and threshold are shared by the touch handler and setNoon and together track where the view sits
 * relative to its AM position.
 */
package com.EvneTro.alarmclock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lalpha.alarm.clock.R;

public class NoonView extends View {

    /**
     * Y of the last ACTION_DOWN in view coordinates; every move measures its distance against it.
     */
    private float touchDownY = 0;
    private Paint amPaint;
    private Paint pmPaint;
    /**
     * How far the view has been moved from its AM position; negative means moved up, and rest
     * positions are 0 and minus half the height.
     */
    private int offset = 0;
    /**
     * Offset after the previous move, used to detect a threshold crossing in either direction.
     */
    private int lastOffset = 0;
    /**
     * Set in onMeasure to minus a quarter of the height, e.g. -25 for a 100 px view.
     */
    private int threshold = 0;
    /**
     * Updated on release from offset; setNoonState can set it without moving or recoloring the
     * view.
     */
    private int noonState = 1; //1 - am 2 - pm
    private OnNoonChangeListener noonListener;

    private float textSize;
    private float spacing;

    public NoonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        offset = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.NoonView);
        // A missing attribute gives size 0.
        textSize = typedArray.getDimension(R.styleable.NoonView_noonTextSize, 0);
        spacing = typedArray.getDimension(R.styleable.NoonView_noonSpacing, 0);

        typedArray.recycle();


        amPaint = new Paint();
        amPaint.setTextSize(textSize);
        amPaint.setTextAlign(Paint.Align.CENTER);
        amPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

        pmPaint = new Paint();
        pmPaint.setTextSize(textSize);
        pmPaint.setTextAlign(Paint.Align.CENTER);
        pmPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
    }

    public NoonView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        threshold = - getMeasuredHeight() / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("TAG", "onDraw");
        canvas.save();
        // Centred text alignment plus this translation puts both labels on the horizontal middle.
        canvas.translate(getWidth() / 2, 0);


        // AM's baseline sits at half the height and PM's at the bottom, so moving the view up by
        // half its height brings PM to where AM was.
        canvas.drawText("AM", 0,
                getMeasuredHeight() / 2, amPaint);
        canvas.drawText("PM", 0,
                getMeasuredHeight(), pmPaint);

        canvas.restore();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Release at or above threshold snaps to AM, below it to PM; e.g. height 100 and
                // offset -30, below -25, picks PM.
                if (offset >= threshold) {
                    noonState = 1;
                } else {
                    noonState = 2;
                }
                setNoon(noonState);
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Distance of this move from the press point, truncated to whole pixels; its sign
                // gives the drag direction.
                int direction = (int) ((event.getY() - touchDownY));

                // Refuses further upward movement once offset reaches minus half the height, and
                // further downward movement once it reaches 0.
                if ((offset <= - getMeasuredHeight() / 2 && direction <= 0)
                        || offset >= 0 && direction >= 0) {
                    break;
                }
                layout(this.getLeft(),this.getTop() + direction,
                        this.getRight(), this.getBottom() + direction);
                offset += direction;
                // Recolors only when offset crosses threshold, so invalidate runs once per
                // crossing: AM highlighted at or above it, PM below.
                if(offset>=threshold&&lastOffset<threshold){
                    amPaint.setColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
                    pmPaint.setColor(ContextCompat.getColor(getContext(),R.color.gray));
                    invalidate();
                }else if(offset<threshold&&lastOffset>=threshold){
                    amPaint.setColor(ContextCompat.getColor(getContext(),R.color.gray));
                    pmPaint.setColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
                    invalidate();
                }
                lastOffset = offset;
                break;
        }
        // Consuming every event keeps the gesture here, so moves and the release follow the press.
        return true;

    }
    public void setNoonState(int noon){
        // Stores the state only; position and colors stay as they are.
        noonState = noon;
    }

    public void setOnNoonChangeListener(OnNoonChangeListener listener) {
        noonListener = listener;
    }

    /**
     * Moves the bounds back to the chosen rest position and sets offset to match, then notifies
     * the listener even if the state is unchanged; e.g. PM with height 100 and offset -30 shifts
     * the bounds by -20, leaving offset -50.
     */
    private void setNoon(int state) {
        Log.d("TAG", "setNoon");
        if (state == 1) {
            layout(this.getLeft(), this.getTop() - offset,
                    this.getRight(), this.getBottom() - offset);
            offset = 0;

            Log.d("TAG", "measuredHeight" + getMeasuredHeight());
        } else {
            Log.d("TAG", "shanghua");
            layout(this.getLeft(), this.getTop() - getMeasuredHeight() / 2 - offset,
                    this.getRight(), this.getBottom() - getMeasuredHeight() / 2 - offset);
            offset = -getMeasuredHeight() / 2;
        }
        if (noonListener != null) {
            noonListener.onNoonChanged(state);
        }
    }


    /**
     * Receives 1 for AM or 2 for PM on every release.
     */
    public interface OnNoonChangeListener {
        void onNoonChanged(int state);
    }
}
