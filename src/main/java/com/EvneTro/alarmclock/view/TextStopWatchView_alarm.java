/*
 * Shows the current wall-clock hour and minute as hh:mm text. A repeating one-second ValueAnimator
 * started in the constructor drives it: each frame redraws, and each repeat rereads the time from
 * Calendar. Each repeat also advances a separate hours and minutes counter, which getTime and
 * getLongTime report.
 */
package com.EvneTro.alarmclock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import java.util.Calendar;

public class TextStopWatchView_alarm extends AppCompatTextView {

    /**
     * minutes goes up by one on every one-second repeat and carries into hours at 60. seconds
     * holds the animator's 0 to 100 value within the cycle.
     */
    private int hours,minutes,seconds;
    /**
     * Hour of day (0 to 23) and minute, read from Calendar; only these two values are drawn.
     */
    private int currentHour,currentMinute;
    private ValueAnimator animator;

    /**
     * xml布局使用时调用
     *
     * @param context context
     * @param attrs   attrs
     */
    public TextStopWatchView_alarm(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetCounters();
        setupAnimator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setText(String.format("%02d:%02d", currentHour,currentMinute));

    }

    /**
     * 重置计时
     */
    private void resetCounters() {
        hours = 0;
        minutes = 0;
        seconds = 0;
        // Reading the clock here sets currentHour and currentMinute before the first draw, so the
        // text shows the real time straight away.
        getCurrentTime();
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
                seconds = 0;
                invalidate();
                // The shown time is reread once per repeat, so a change of minute appears within
                // about one second.
                getCurrentTime();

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


    private int[] getCurrentTime(){
        Calendar cal = Calendar.getInstance();
        currentHour = cal.get(Calendar.HOUR_OF_DAY);
        currentMinute = cal.get(Calendar.MINUTE);
        return new int[]{currentHour,currentMinute};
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
        // Example: 1 hour, 5 minutes and a seconds value of 40 give (60 + 5) * 100 + 40 = 6540.
        return ((hours * 60 + minutes) * 100) + seconds;
    }

}
