/*
 * A ViewGroup whose onLayout does nothing, so any child is never positioned; only the inflation
 * constructor exists.
 */
package com.EvneTro.alarmclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MyTimePicker extends ViewGroup {
    public MyTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
