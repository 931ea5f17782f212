package com.android.util;

public final class LogUtil {

    public static void log(String message) {
        Logger.log(message);
    }
}
