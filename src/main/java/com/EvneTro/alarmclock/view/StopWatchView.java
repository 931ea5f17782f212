/*
 * A square stopwatch dial drawn from two bitmaps plus canvas lines and paths, scaled from the dial
 * radius. A ValueAnimator started in the constructor sweeps 0 to 360 once per second without end;
 * each frame sets secondAngle to the sweep and hourAngle to 6 degrees per completed sweep plus a
 * sixtieth of the current one, then invalidates. onDraw moves the origin to the centre and draws
 * the face, ticks and the long hand, then, shifted upward, a small sub-dial with its own hand. The
 * angles and minuteCount are shared between the animator callbacks and onDraw.
 */
package com.EvneTro.alarmclock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lalpha.alarm.clock.R;

public class StopWatchView extends View {
    private Paint paint;
    private Bitmap backgroundBitmap, faceBitmap;
    /**
     * dialRadius is -1 until measuring picks a size; scale maps the drawing's fixed coordinates
     * onto that radius.
     */
    private float dialRadius, scale;
    private int ringColor, tickColor, hourColor, minuteColor, faceColor, centerColor, secondHandColor;
    /**
     * Degrees, written by the animator callbacks and read by the draw methods.
     */
    private float hourAngle, secondAngle;
    /**
     * Completed one-second sweeps, wrapping from 60 back to 0.
     */
    private int minuteCount;
    /**
     * Started once in the constructor and repeats indefinitely.
     */
    private ValueAnimator animator;

    public StopWatchView(Context context) {
        this(context, null);
    }

    public StopWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
        // The hands start moving at construction, before the view is measured.
        startAnimator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each helper resets dialRadius to -1 when its spec is EXACTLY, so an exact size makes the
        // radius half the smaller side below.
        int width = measureWidthSpec(widthMeasureSpec);
        int height = measureHeightSpec(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
        // E.g. exact 400 by 300 gives size 300 and radius 150.
        if (dialRadius == -1) dialRadius = size / 2;
        // Every length in the draw methods is multiplied by this ratio.
        scale = (float) (dialRadius / 453.0 * 1.05);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All drawing below uses the dial centre as origin.
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawRingAndFace(canvas);
        drawTicks(canvas);
        // save and restore keep drawHourHand's rotation from reaching the sub-dial.
        canvas.save();
        drawHourHand(canvas);
        canvas.restore();
        canvas.save();
        // The sub-dial's centre sits 134 scaled units above the dial centre.
        canvas.translate(0, -scale * 134);
        drawHourMarks(canvas);
        drawSecondHand(canvas);
        canvas.restore();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StopWatchView);
        // A missing radius stays -1 so measurement chooses one; colors fall back to black or the
        // A2 resource.
        dialRadius = ta.getDimension(R.styleable.StopWatchView_watchRadius, -1);
        ringColor = ta.getColor(R.styleable.StopWatchView_watchRingColor, Color.BLACK);
        tickColor = ta.getColor(R.styleable.StopWatchView_watchTickColor, getResources().getColor(R.color.A2));
        hourColor = ta.getColor(R.styleable.StopWatchView_watchHourColor, getResources().getColor(R.color.A2));
        minuteColor = ta.getColor(R.styleable.StopWatchView_watchMinuteColor, Color.BLACK);
        faceColor = ta.getColor(R.styleable.StopWatchView_watchFaceColor, Color.BLACK);
        centerColor = ta.getColor(R.styleable.StopWatchView_watchCenterColor, Color.BLACK);
        secondHandColor = ta.getColor(R.styleable.StopWatchView_watchSecondHandColor, Color.BLACK);
        ta.recycle();

        // Both bitmaps are decoded once and stretched to the dial on every draw.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stop_watch_background);
        faceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clock);

        hourAngle = 0;
        secondAngle = 0;
        minuteCount = 0;

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void startAnimator() {
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        // Linear timing keeps the sweep at a constant 360 degrees per second.
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondAngle = (float) animation.getAnimatedValue();
                // E.g. minuteCount 3 at value 180 gives secondAngle 180 and hourAngle 18 + 3 = 21.
                hourAngle = minuteCount * 6 + (float) animation.getAnimatedValue()/ 60;
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("TAG", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("TAG", "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("TAG", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

                // Each repeat ends a sweep: angles jump to the sweep start using the count before
                // the increment, then the count advances and wraps at 60.
                secondAngle = 0;
                hourAngle = minuteCount * 6;
                minuteCount++;
                if (minuteCount >= 60) minuteCount = 0;

            }
        });
        animator.start();

    }


    private int measureWidthSpec(int measureSpec) {
        // For EXACTLY the spec size is returned and the radius cleared; otherwise a set radius
        // gives its diameter.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            dialRadius = -1;
        } else {
            // Without a radius, wrap_content and an unspecified spec give 200 px.
            if (dialRadius == -1) {
                size = 200;
            } else {
                size = (int) (dialRadius * 2);
            }
        }
        return size;
    }

    private int measureHeightSpec(int measureSpec) {
        // Same rules as measureWidthSpec for the height; both run on every measure, so either
        // exact spec clears the radius.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            dialRadius = -1;
        } else {
            if (dialRadius == -1) {
                size = 200;
            } else {
                size = (int) (dialRadius * 2);
            }
        }
        return size;
    }

    private void drawRingAndFace(Canvas canvas) {
        int radius = (int) dialRadius;
        // Background spans 1.05 times the radius and the face 0.84 of it, both centred on the
        // origin; e.g. radius 150 gives half-widths 157 and 126.
        Rect dst = new Rect(-(int) (radius * 1.05), -(int) (radius * 1.05), (int) (radius * 1.05), (int) (radius * 1.05));
        Rect faceDst = new Rect(-radius * 84 / 100, -radius * 84 / 100, radius * 84 / 100, radius * 84 / 100);
        canvas.drawBitmap(backgroundBitmap, null, dst, null);
        canvas.drawBitmap(faceBitmap, null, faceDst, null);
        paint.setStrokeWidth(4 * scale);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void drawTicks(Canvas canvas) {
        paint.setColor(tickColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8 * scale);
        // 24 long ticks 15 degrees apart make one full turn.
        for (int i = 0; i < 24; i++) {
            canvas.drawLine(0, -330 * scale, 0, -300 * scale, paint);
            canvas.rotate(15);
        }
        paint.setStrokeWidth(3 * scale);
        paint.setColor(tickColor);
        // Turns 3 degrees 360 times, three full turns ending where it began, so the same short
        // marks are drawn three times; indexes that are multiples of 5 fall on the 15-degree long
        // ticks and are skipped.
        for (int i = 0; i < 360; i++) {
            if (i % 5 != 0) {
                canvas.drawLine(0, -330 * scale, 0, -317 * scale, paint);
            }
            canvas.rotate(3);
        }

    }

    private void drawHourMarks(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.A2));
        paint.setStrokeWidth(2 * scale);
        paint.setStyle(Paint.Style.STROKE);
        // Runs after onDraw's upward shift, so the circle and marks are centred on the sub-dial.
        canvas.drawCircle(0, 0, 52 * scale, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1 * scale);
        // 24 marks 30 degrees apart cover two turns, drawing 12 distinct marks twice.
        for (int i = 0; i < 24; i++) {
            canvas.drawLine(0, -51 * scale, 0, -46 * scale, paint);
            canvas.rotate(30);
        }
    }

    /**
     * Fills a hub circle and a tapered hand from 34 units behind the centre to 256 ahead, rotated
     * by hourAngle; onDraw's restore undoes that rotation.
     */
    private void drawHourHand(Canvas canvas) {
        paint.setColor(hourColor);
        paint.setStrokeWidth(0);
        canvas.drawCircle(0, 0, 14 * scale, paint);
        Path hourPath = new Path();
        hourPath.moveTo(-4 * scale, 34 * scale);
        hourPath.lineTo(4 * scale, 34 * scale);
        hourPath.lineTo((float) (2.5 * scale), -256 * scale);
        hourPath.lineTo((float) (-2.5 * scale), -256 * scale);
        hourPath.close();
        canvas.rotate(hourAngle);
        canvas.drawPath(hourPath, paint);


    }

    /**
     * Paint is still in FILL style from drawHourMarks, so the hub and the 46-unit triangle are
     * filled; onDraw's restore undoes the rotation.
     */
    private void drawSecondHand(Canvas canvas) {
        paint.setColor(secondHandColor);
        canvas.drawCircle(0, 0, 7 * scale, paint);
        Path secondPath = new Path();
        secondPath.moveTo((float) (-2.5 * scale), 0);
        secondPath.lineTo((float) (2.5 * scale), 0);
        secondPath.lineTo(0, -46 * scale);
        secondPath.close();
        canvas.rotate(secondAngle);
        canvas.drawPath(secondPath, paint);

    }
}
