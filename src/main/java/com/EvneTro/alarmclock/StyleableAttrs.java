package com.EvneTro.alarmclock;

import com.lalpha.alarm.clock.R;

/**
 * Attribute id arrays of the custom views, from res/values/attrs.xml. aapt sorts each array by id,
 * and the ids follow the declaration order, so index i is the i-th attribute declared.
 */
public final class StyleableAttrs {
    public static final class Styleable {
        public static final int[] NoonView = R.styleable.NoonView;
        public static final int[] PickerView = R.styleable.PickerView;
        public static final int[] MyClockView = R.styleable.MyClockView;
        public static final int[] StopWatchView = R.styleable.StopWatchView;
    }
}
