/*
 * Counts elapsed time upward as hh:mm:ss text, driven by a repeating one-second ValueAnimator that
 * is started in the constructor. Each frame copies the animator's 0 to 100 value into the last
 * field and redraws. Each repeat zeroes that field and advances minutes, carrying into hours at
 * 60.
 */
package com.EvneTro.alarmclock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

public class TextStopWatchView_old extends AppCompatTextView {

    /**
     * seconds holds the animator's current 0 to 100 value; minutes counts completed one-second
     * cycles, and hours counts every 60 of those.
     */
    private int hours,minutes,seconds;
    private ValueAnimator animator;

    public TextStopWatchView_old(Context context) {
        this(context, null);
    }

    public TextStopWatchView_old(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetCounters();
        setupAnimator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setText(String.format("%02d:%02d:%02d", hours,minutes,seconds));
    }


    private void resetCounters() {
        hours = 0;
        minutes = 0;
        seconds = 0;
    }


    private void setupAnimator() {
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                seconds = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Zeroing seconds restarts the last field for the next cycle. Example: after 61
                // repeats, hours is 1 and minutes is 1.
                seconds = 0;
                minutes++;
                if (minutes >= 60) {
                    hours++;
                    minutes = 0;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }


        });
        animator.start();
    }



    /**
     * 获取已计时间
     *
     * @return 返回时间数组，int[0...2]，分别为[时，分，秒]
     */
    public int[ ] getTime(){ return new int[]{hours, minutes, seconds}; }

    /**
     * 获取已经计时时间
     *
     * @return 已经计时时间
     */
    public int getLongTime(){
        // Example: 2 hours, 3 minutes and a seconds value of 50 give (120 + 3) * 100 + 50 = 12350.
        return ((hours * 60 + minutes) * 100) + seconds;
    }

}
