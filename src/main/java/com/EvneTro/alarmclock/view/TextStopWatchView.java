/*
 * Counts down from a target of targetHour hours and targetMinute minutes, shown as hh:mm:ss text.
 * A repeating one-second ValueAnimator is started in the constructor. Its frames update hundredths
 * and redraw. Each repeat adds one elapsed second until the target in seconds is reached; then it
 * cancels the animator and clears every counter. onDraw computes the remaining time from the
 * target and elapsedSeconds on each draw and sets it as the text.
 */
package com.EvneTro.alarmclock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

public class TextStopWatchView extends AppCompatTextView {
    /**
     * Public so callers can set the target directly; clearCounters sets both back to zero.
     */
    public int targetHour;
    public int targetMinute;

    private String displayText;
    private ValueAnimator animator;

    /**
     * minutes and seconds count elapsed time, with seconds carried into minutes at 60.
     * elapsedSeconds is the total that drives the countdown text. hundredths follows the
     * animator's 0 to 100 value within the current second.
     */
    private int minutes, seconds, hundredths,elapsedSeconds;


    public TextStopWatchView(Context context) {
        this(context, null);
    }

    public TextStopWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearCounters();
        setupAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a target of 1 h 30 min with 65 seconds elapsed gives 5400 - 65 = 5335, which is
        // shown as 01:28:55.
        int remaining= (targetHour * 60 + targetMinute) * 60 - elapsedSeconds;
        int second =remaining % 60;
        int minute= (remaining / 60) % 60 ;
        int hour = remaining / 3600 ;

        displayText = String.format("%02d:%02d:%02d", hour,minute,second);
        setText(displayText);
    }


    private void clearCounters() {
        minutes = 0;
        seconds = 0;
        hundredths = 0;
        elapsedSeconds = 0;
        targetHour = 0;
        targetMinute = 0;
    }

    private void setupAnimator() {
        // The value runs linearly from 0 to 100 over 1000 ms, so it tracks hundredths of a second
        // and each repeat marks one whole second.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hundredths = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {

                // When elapsed seconds reach the target, the animator is cancelled and all
                // counters and targets are zeroed, so the display returns to 00:00:00.
                if((targetHour*60+targetMinute)*60 <= elapsedSeconds)
                { Log.e("string",Integer.toString(elapsedSeconds));
                    stop();
                    Log.e("string",Integer.toString(elapsedSeconds));
                    reset();
                    Log.e("string",Integer.toString(elapsedSeconds));
                } else {
                    seconds++;
                    elapsedSeconds++;

                    Log.e("string", Integer.toString(elapsedSeconds) + "　" + Integer.toString(seconds));

                    // Seconds carry into minutes only while time remains. Example: with a
                    // 120-second target, the 60th repeat leaves elapsedSeconds at 60, which is
                    // below 120, so minutes becomes 1 and seconds 0.
                    if (seconds >= 60 && (targetHour * 60 + targetMinute) * 60 > elapsedSeconds) {
                        minutes++;
                        seconds = 0;
                    }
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
     * 停止計時
     */
    public void stop(){
        // Only a running animator is cancelled; once cancelled, no further repeats fire and the
        // counters stop changing.
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }
    }

    /**
     * 重置計時
     */
    public void reset(){
        clearCounters();
        invalidate();
        if(animator != null && !animator.isStarted() && !animator.isRunning()){
            animator.end();
        }
    }

    /**
     * 獲取已計時時間
     *
     * @return 返回時間數組，int[0...2]，分別爲[分鐘，秒鐘，百分秒]
     */
    public int[ ] getTime(){ return new int[]{minutes, seconds, hundredths}; }

    public int getLongTime(){
        // Packs elapsed time into hundredths of a second. Example: 1 minute, 5 seconds and 30
        // hundredths gives (60 + 5) * 100 + 30 = 6530.
        return ((minutes * 60) + seconds) * 100 + hundredths;
    }
}
