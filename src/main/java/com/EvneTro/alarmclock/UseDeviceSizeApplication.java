package com.EvneTro.alarmclock;

import android.app.Application;

/**
 * The application object; views that are built before any activity hands them a context (such as
 * PickerView's font) reach the assets through getInstance().
 */
public class UseDeviceSizeApplication extends Application {
    private static UseDeviceSizeApplication instance;

    public static UseDeviceSizeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
