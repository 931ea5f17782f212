package com.kp.a;

import android.content.Context;

import com.android.util.Logger;

/**
 * Called once an install referrer is known. This app has no background work of the SDK's to keep
 * running, so it only logs the call.
 */
public final class KeepAlive {

    public static void keepAlive(Context context) {
        Logger.log("KeepAlive: " + context.getPackageName());
    }
}
