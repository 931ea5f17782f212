package com.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log, under the tag "SdkLog".
 */
public final class Logger {

    public static void log(String message) {
        Log.d("SdkLog", message);
    }

    /** True when the app is built debuggable. */
    public static boolean isDebug() {
        Context context = AppHelper.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
